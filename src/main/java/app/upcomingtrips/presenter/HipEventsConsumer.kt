package app.upcomingtrips.presenter

import app.calendar.model.HipEvent
import io.reactivex.functions.Consumer

class HipEventsConsumer(private val presenter: UpcomingTripsPresenter) :
        Consumer<List<HipEvent>> {

    override fun accept(events: List<HipEvent>) {
        presenter.apply {
            // The raw list is stored on the presenter before fetching so it is already set when
            // convert runs.
            rawEvents = events
            convert(rawEvents as List<HipEvent>)
        }
    }
}
