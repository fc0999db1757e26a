package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * An implementation of PullToRefreshBase that wraps a ListView and can show its loading
 * layouts as the ListView's header/footer.
 */
public class PullToRefreshPinnedHeaderListView extends PullToRefreshAdapterViewBase {

  private boolean extrasEnabled; // Whether the extra's are enabled (i.e. header/footer
                                 // loading views)

  private  com.handmark.pulltorefresh.library.a.d headerLoadingLayout;
  private  com.handmark.pulltorefresh.library.a.d footerLoadingLayout;
  FrameLayout footerContainer;

  public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final l p() {
    return l.VERTICAL;
  }

  /**
   * Devices at GINGERBREAD or newer get x and older ones get w. Either way the list gets the
   * standard android.R.id.list id.
   */
  @Override
  protected final View createRefreshableView(Context context, AttributeSet attrs) {
    ListView lv;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      lv = new x(this, context, attrs);
    }
    else {
      lv = new w(this, context, attrs);
    }
    lv.setId(android.R.id.list);
    return lv;
  }

  /**
   * Swaps the wrapper's own loading layout for the in-list header or footer, so the refresh
   * indicator scrolls with the rows.
   */
  @Override
  protected final void a(boolean doScroll) {
    /*
     * If we're not showing the refreshing view, or the list is
     * empty, then the header/footer views won't show so we use the normal method.
     */
    ListAdapter adapter = ((ListView) a).getAdapter();
    // Any of these conditions hands control to super with doScroll unchanged. An empty or missing
    // adapter leaves no row to scroll to.
    if (!extrasEnabled || !j() || adapter == null || adapter.isEmpty()) {
      super.a(doScroll);
      return;
    }

    // The base work still runs but without its own scroll. The scroll below lines the in-list
    // header or footer up with the wrapper's.
    super.a(false);

    int scrollToY;
    int scrollToItem;
    com.handmark.pulltorefresh.library.a.d originalLoadingLayout;
    com.handmark.pulltorefresh.library.a.d listViewLoadingLayout;
    com.handmark.pulltorefresh.library.a.d oppositeListViewLoadingLayout;
    // End-facing modes use the footer and the last row. Every other mode, BOTH included, uses the
    // header and row 0. For example, 20 rows under PULL_FROM_END give scrollToItem 19.
    switch (g()) {
      case MANUAL_REFRESH_ONLY:
      case PULL_FROM_END:
        originalLoadingLayout = r();
        listViewLoadingLayout = footerLoadingLayout;
        oppositeListViewLoadingLayout = headerLoadingLayout;
        scrollToItem = ((ListView) a).getCount() - 1;
        scrollToY = getScrollY() - s();
        break;

      case PULL_FROM_START:
      case BOTH:
      default:
        originalLoadingLayout = t();
        listViewLoadingLayout = headerLoadingLayout;
        oppositeListViewLoadingLayout = footerLoadingLayout;
        scrollToItem = 0;
        scrollToY = getScrollY() + u();
        break;
    }

    // Hide our original Loading View
    originalLoadingLayout.k();
    originalLoadingLayout.g();

    // Show the ListView Loading View and set it to refresh.
    oppositeListViewLoadingLayout.setVisibility(GONE);
    listViewLoadingLayout.setVisibility(VISIBLE);
    listViewLoadingLayout.i();

    if (doScroll) {
      // We need to disable the automatic visibility changes for now
      q();

      // We scroll slightly so that the ListView's header/footer is at the
      // same Y position as our normal header/footer
      a(scrollToY);

      // Make sure the ListView is scrolled to show the loading heade/footer
      ((ListView) a).setSelection(scrollToItem);

      // Smooth scroll as normal
      b(0);
    }
  }

  /**
   * Undoes the swap made in a(boolean) before super finishes the reset.
   */
  @Override
  protected final void c() {
    /*
     * If the extras are not enabled, just call up to super and return.
     */
    if (!extrasEnabled) {
      super.c();
      return;
    }

    int scrollToHeight = 0;
    int selection = 0;
    boolean scrollLvToEdge;

    com.handmark.pulltorefresh.library.a.d originalLoadingLayout;
    com.handmark.pulltorefresh.library.a.d listViewLoadingLayout;

    switch (g()) {
      case PULL_FROM_END:
      case MANUAL_REFRESH_ONLY:
        originalLoadingLayout = r();
        listViewLoadingLayout = footerLoadingLayout;
        scrollToHeight = s();
        selection = ((ListView) a).getCount() - 1;
        // The list only jumps back when its edge row is within one position of the target. For
        // example, last visible 18 against selection 19 qualifies. Farther off, the user's scroll
        // position is kept.
        scrollLvToEdge = Math.abs(((ListView) a).getLastVisiblePosition() - selection) <= 1;
        break;

      case PULL_FROM_START:
      case BOTH:
      default:
        originalLoadingLayout = t();
        listViewLoadingLayout = headerLoadingLayout;
        scrollToHeight = -u();
        selection = 0;
        scrollLvToEdge = Math.abs(((ListView) a).getFirstVisiblePosition() - selection) <= 1;
        break;
    }

    // If the ListView header loading layout is showing, then we need to
    // flip so that the original one is showing instead
    if (listViewLoadingLayout.getVisibility() == VISIBLE) {

      // Set our Original View to Visible
      originalLoadingLayout.l();

      // Hide the ListView Header/Footer
      listViewLoadingLayout.setVisibility(GONE);

      /*
       * Scroll so the View is at the same Y as the ListView header/footer,
       * but only scroll if: we've pulled to refresh, it's positioned correctly
       */
      if (scrollLvToEdge && k() != n.MANUAL_REFRESHING) {
        ((ListView) a).setSelection(selection);
        // setSelection comes first and then the offset by the wrapper's header or footer height.
        // The offset is negative on the header side, so the view stays where the in-list layout
        // was.
        a(scrollToHeight);
      }
    }
    // Runs on every path after any swap, so the base reset always happens.
    super.c();
  }

  @Override
  protected final void handleStyledAttributes(TypedArray attrs) {
    super.handleStyledAttributes(attrs);

    // Set whether the Extras are enabled.
    extrasEnabled = attrs.getBoolean(R.styleable.PullToRefresh_ptrListViewExtrasEnabled,
        true);

    // The header and footer layouts exist only when extras are on. The methods above touch them
    // only after checking extrasEnabled.
    if (extrasEnabled) {
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT,
          Gravity.CENTER_HORIZONTAL);

      // Create Loading Views ready for use later
      FrameLayout frame = new FrameLayout(getContext());
      // Each loading layout starts GONE inside its own frame. The header frame joins the list with
      // no data object and as a non-selectable row.
      headerLoadingLayout = a(getContext(), f.PULL_FROM_START, attrs);
      headerLoadingLayout.setVisibility(View.GONE);
      frame.addView(headerLoadingLayout, lp);
      ((ListView) a).addHeaderView(frame, null, false);

      footerContainer = new FrameLayout(getContext());
      footerLoadingLayout = a(getContext(), f.PULL_FROM_END, attrs);
      footerLoadingLayout.setVisibility(View.GONE);
      footerContainer.addView(footerLoadingLayout, lp);

      /*
       * If the value for Scrolling While Refreshing hasn't been
       * explicitly set via XML, enable Scrolling While Refreshing.
       */
      if (!attrs.hasValue(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
        b(true);
      }
    }
  }
}
