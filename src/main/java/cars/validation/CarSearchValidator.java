/*
 * Checks a car search form and throws ValidationFailedException with a field key and message
 * resource at the first problem. Same-drop searches may leave the dropoff location empty;
 * multi-drop searches may not. Any other state passes without checks.
 */
package cars.validation;

import com.seltedex.android.R;
import com.seltedex.android.cars.models.CarSearch;
import com.seltedex.android.cars.viewmodels.CarSearchViewModel;
import com.seltedex.android.util.ValidationFailedException;

public final class CarSearchValidator {
    public static final void validate(CarSearchViewModel.CarSearchState searchType, CarSearch.SearchForm form) throws ValidationFailedException {
        if(form == null){
             throw new ValidationFailedException("Search Form", R.string.toast_validation_fail);
        }
        switch (searchType) {
            case SAME_DROP:
                validateForm(true, form);
                break;
            case MULTI_DROP:
                validateForm(false, form);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order: pickup location, dropoff location, pickup date, dropoff date. Both
     * dates are required in every checked case, and only the first failure is reported.
     */
    public static final void validateForm(boolean shouldAllowEmptyDropoff, CarSearch.SearchForm form) throws ValidationFailedException {
        boolean allowEqual = true;
        if (form.getPickupAirport().toString().length() == 0) {
            allowEqual = false;
        }
        if (!allowEqual) {
            throw new ValidationFailedException("from", R.string.toast_missing_pickup_location);
        }

        boolean allowEqual1 = true;

        // Emptiness is judged on the length of the airport's toString(), so text made only of
        // spaces still counts as present.
        if (form.getDropoffAirport().toString().length() == 0) {
            allowEqual1 = false;
        }
        if (!allowEqual1 && !shouldAllowEmptyDropoff) {
            throw new ValidationFailedException("TO", R.string.toast_missing_dropoff_location);
        }

        if (form.getPickupDate() == null) {
                throw new ValidationFailedException("DATE", R.string.toast_missing_date);
        }
        if (form.getDropoffDate() == null) {
                throw new ValidationFailedException("DATE", R.string.toast_missing_date);
        }
    }
}
