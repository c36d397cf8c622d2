/*
 * Hosts the help center as a tabbed ViewPager backed by HelpPagerAdapter. Choosing a section or an
 * article pushes a new fragment into the child fragment manager of the page now shown. Back goes
 * first to that page's fragment, then returns to the first tab, then leaves the activity.
 * onActivityResult turns result codes into short messages. Views are looked up by id through
 * findCachedView, which keeps each found view in viewCache.
 */
package com.seltedex.android.zendesk

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import androidx.fragment.app.FragmentManager

import app.ViewIds
import app.help.ArticleFragment
import app.help.HelpCenterFragment
import app.help.NewRequestClickListener
import app.help.adapter.HelpPagerAdapter
import app.base.BaseFragment

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.seltedex.android.BaseActivity
import com.seltedex.android.R
import com.seltedex.android.metrics.newrelic.NREvents
import com.seltedex.android.metrics.newrelic.NewRelicHelper

import java.util.HashMap

import zendesk.support.Section

class HelpCenterActivity : BaseActivity(),
    HelpCenterFragment.Listener,
    ArticleFragment.Listener {
    /**
     * It is created on first use. A null lookup is stored too, but it is looked up again on the
     * next call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private val launchMessage = "Zendesk launched"
    /**
     * section.id and section.name are forced non-null and throw if either is missing.
     */
    override fun onSectionSelected(section: Section) {
        // The casts throw if the pager view or its adapter isn't of these types.
        val hra = (findCachedView(ViewIds.view_pager) as ViewPager).adapter as HelpPagerAdapter
        val childFragmentManager =
            hra.getFragmentAt((findCachedView(ViewIds.view_pager) as ViewPager).currentItem)
                .childFragmentManager
        val hcf = HelpCenterFragment.newInstance("articles", section.id!!, section.name!!)
        showFragment(childFragmentManager, hcf)
    }

    /**
     * Both callbacks open the article the same way.
     */
    override fun onArticleClicked(articleId: Long) {
        onArticleSelected(articleId)
    }

    override fun onArticleSelected(articleId: Long) {
        val hra = (findCachedView(ViewIds.view_pager) as ViewPager).adapter as HelpPagerAdapter
        val childFragmentManager =
            hra.getFragmentAt((findCachedView(ViewIds.view_pager) as ViewPager).currentItem)
                .childFragmentManager
        val hcf = ArticleFragment.newInstance(articleId)
        showFragment(childFragmentManager, hcf)
    }

    fun showMessage(messageRes: Int) {
        val message = getString(messageRes)
        showShortMessage(message)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Code 1 shows the success message and -1 the failure message. Any other code, such as 0,
        // shows nothing.
        if (resultCode == 1) {
            showMessage(R.string.request_created)
        } else if (resultCode == -1) {
            showMessage(R.string.request_creation_failed)
        }
    }

    fun showFragment(fm: FragmentManager, zendeskFragment: BaseFragment) {
        val transaction = fm.beginTransaction()
        transaction.addToBackStack(null as String?)
        // This replaces fragment_container inside the current page's child manager. The back-stack
        // entry lets that page pop back to its previous fragment.
        transaction.replace(R.id.fragment_container, zendeskFragment)
        transaction.addToBackStack(null as String?)
        transaction.commit()
    }

    /**
     * The page fragment's onBackPressed returns true when it handled back itself.
     */
    override fun onBackPressed() {
        try {
            val hra =
                (findCachedView(ViewIds.view_pager) as ViewPager).adapter as HelpPagerAdapter
            if (!hra
                    .getFragmentAt((findCachedView(ViewIds.view_pager) as ViewPager).currentItem)
                    .onBackPressed()
            ) {
                // For example, on tab 2 an unhandled back switches to tab 0. A second back on tab
                // 0 closes the activity.
                if ((findCachedView(ViewIds.view_pager) as ViewPager).currentItem == 0) {
                    super.onBackPressed()
                } else {
                    (findCachedView(ViewIds.view_pager) as ViewPager).currentItem = 0
                }
            }
        } catch (e: IllegalStateException) {
            // An IllegalStateException, for example from the fragment lookup, is recorded, and
            // default back handling follows.
            NewRelicHelper.recordException(e)
            super.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_center)
        setupActionBar()
        setTitle(R.string.label_help_center)
        val fab =
            findCachedView(ViewIds.request) as FloatingActionButton
        fab.setOnClickListener(NewRequestClickListener(this))
        val viewPager =
            findViewById<View>(R.id.view_pager) as ViewPager
        val tabLayout =
            findViewById<TabLayout>(R.id.tab_layout)
        val fm = supportFragmentManager
        // The adapter's page fragments live in the activity's supportFragmentManager. The section
        // and article fragments go into each page's own child manager.
        viewPager.adapter = HelpPagerAdapter(fm)
        // The tabs mirror the pager's pages, so selecting a tab changes currentItem.
        tabLayout.setupWithViewPager(viewPager)
        // The launch event is recorded once per onCreate, including recreations.
        NewRelicHelper.recordEvent(NREvents.ACTION_HELP_CENTER_LAUNCHED)
    }

    // Looks a view up once and keeps it for later calls with the same id.
    fun findCachedView(id: Int): View? {
        // The map is created lazily on the first lookup.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
