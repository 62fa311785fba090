/*
 * Lists bus route options and makes a bottom panel taller to fit them when a route result arrives
 * over EventBus. onEventMainThread handles type 1 events: it stores the paths, passes them to
 * BusRoutesAdapter and, on the first event only, animates the panel taller by the measured list
 * height. collapsePanel shrinks it by that same offset. onActivityCreated finds views in the host
 * activity and in this fragment's cached root view, then gives click handling to
 * BusItemClickListener and BusClickListener, each of which receives this fragment. buildLineNames
 * and buildSections turn a BusPath into a short line summary and a list of RouteSection entries.
 */
package com.miretec.projectflow.widget.map.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.WalkStep;
import com.miretec.projectflow.R;
import com.miretec.projectflow.widget.map.model.RouteSection;
import com.miretec.projectflow.widget.map.adapter.BusRouteAdpter;
import com.miretec.projectflow.widget.map.adapter.BusRoutesAdapter;
import com.miretec.projectflow.widget.map.mapeventbus.MapFragmentInteractionEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BusFragment extends Fragment {
    /**
     * Most recent path list from a type 1 event; null until the first one arrives.
     */
    public List<BusPath> busPaths;
    private BusRoutesAdapter routesAdapter;
    private ListView busList;
    private ListView stepList;
    /**
     * Adapter for the step list found in the host activity; package-private like toolbarView,
     * summaryText and routeSections, so same-package classes such as the listeners can reach it.
     */
    BusRouteAdpter stepAdapter;
    /**
     * Inflated once and reused across onCreateView calls, so views found in it stay the same
     * objects for the fragment's life.
     */
    private View rootView;
    /**
     * Spec with no size limit, so each row measured in measureListHeight reports its natural
     * height.
     */
    private static final int UNSPECIFIED_SPEC = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    /**
     * True while the panel is grown; it stops the panel from growing twice or shrinking before it
     * has grown.
     */
    private boolean panelExpanded = false;
    private ImageView expandButton;
    private ImageView collapseButton;
    private View bottomPanel;
    View toolbarView;
    TextView summaryText;
    /**
     * Height added on the last growth; collapsePanel subtracts this exact value.
     */
    private int panelOffset;
    /**
     * Replaced with a new list on each buildSections call; null before the first call.
     */
    List<RouteSection> routeSections;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering enables onEventMainThread; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //fragment缓存
        if (rootView != null) {
            // A reused root may still be attached to the container of an earlier view, and a view
            // can have only one parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // With no parent passed, the layout attributes on the root element are not applied as
            // layout params.
            rootView = inflater.inflate(R.layout.c2, null);
        }
        return rootView;
    }

    /**
     * Reacts only when event.type is 1. It needs onActivityCreated to have run first, since it uses
     * routesAdapter, busList and bottomPanel.
     */
    public void onEventMainThread(MapFragmentInteractionEvent event) {
        if (event.type == 1) {
            busPaths = event.busPaths;
            //规划列表
            routesAdapter.setData(event.busPaths);
            //展开bottom panel
            // The panel grows only once; later results refresh the list but keep its height, and
            // the offset stays the one the panel grew by.
            if (!panelExpanded) {
                // Example: three rows measuring 120 px each at density 2 give 3 × (120 + 6) = 378
                // px, because 3 dp becomes 6 px.
                panelOffset = measureListHeight(busList, event.busPaths.size());
                // The start height is read now, and the panel animates over 500 ms from it to
                // start + offset.
                animatePanel(bottomPanel, bottomPanel.getHeight(), bottomPanel.getHeight() + panelOffset);
                // The flag is set before the animation ends, so another event during the animation
                // does not grow the panel again.
                panelExpanded = true;
            }
        }
    }

    /**
     * Shrinks by the offset the panel grew by; does nothing if the panel is not expanded.
     */
    public void collapsePanel() {
        if (panelExpanded) {
            // Starts from the current height, so the shrink is relative to wherever the panel is
            // now.
            animatePanel(bottomPanel, bottomPanel.getHeight(), bottomPanel.getHeight() - panelOffset);
            panelExpanded = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The panel, toolbar, summary, buttons and step list come from the host activity's layout,
        // so this depends on the activity's content being set. Only busList comes from this
        // fragment's own root view.
        bottomPanel = getActivity().findViewById(R.id.f2);
        toolbarView = getActivity().findViewById(R.id.f5);
        summaryText = (TextView) getActivity().findViewById(R.id.r2);
        expandButton = (ImageView) getActivity().findViewById(R.id.r4);
        stepList = (ListView) getActivity().findViewById(R.id.r3);
        collapseButton = (ImageView) getActivity().findViewById(R.id.r5);

        stepAdapter = new BusRouteAdpter(getActivity());
        stepList.setAdapter(stepAdapter);

        busList = (ListView) rootView.findViewById(R.id.nn);
        routesAdapter = new BusRoutesAdapter(getActivity());
        busList.setAdapter(routesAdapter);
        busList.setOnItemClickListener(new BusItemClickListener(this));
        // One listener instance serves both the expand and collapse buttons.
        BusClickListener clickListener = new BusClickListener(this);
        expandButton.setOnClickListener(clickListener);
        collapseButton.setOnClickListener(clickListener);
    }

    /**
     * Joins the bus line names of a path's steps with "-". It skips steps with no bus line and
     * cuts each name before its first "(". Example: lines "12(North--South)" and "K3" give
     * "12-K3", and a path with no bus lines gives "".
     */
    final String buildLineNames(BusPath busPath) {
        StringBuilder sb = new StringBuilder();
        for (BusStep busStep : busPath.getSteps()) {
            RouteBusLineItem line = busStep.getBusLine();
            if (line == null) {
                continue;
            }
            // The dash goes in only after something has been appended, so skipped steps leave no
            // leading or doubled dashes.
            if (sb.length() > 0) {
                sb.append("-");
            }
            String name = line.getBusLineName();
            if (name.contains("(")) {
                name = name.substring(0, name.indexOf("("));
            }
            sb.append(name);
        }
        return sb.toString();
    }

    /**
     * Replaces routeSections with sections in step order: one for each step's walk part and one
     * for its bus line. A step with both gives the walk section first.
     */
    final void buildSections(BusPath path) {
        routeSections = new ArrayList<>();
        for (BusStep step : path.getSteps()) {
            if (step.getWalk() != null) {
                RouteSection section = new RouteSection();
                section.setDetails(new ArrayList<String>());
                section.setName("步行");
                for (WalkStep walk : step.getWalk().getSteps()) {
                    // Example: road "X", an empty action and distance d give "沿X直走" + d + "米". An
                    // empty road drops the "沿" prefix, so the text begins with the action.
                    String description = ("".equals(walk.getRoad()) ? "" : "沿") + walk.getRoad()
                            + ("".equals(walk.getAction()) ? "直走" : walk.getAction()) + walk.getDistance() + "米";
                    section.getDetails().add(description);
                }
                routeSections.add(section);
            }
            if (step.getBusLine() != null) {
                RouteSection section = new RouteSection();
                RouteBusLineItem item = step.getBusLine();
                section.setName(item.getBusLineName());
                section.setDetails(new ArrayList<String>());
                // Each bus section holds exactly two details: the boarding stop, then the
                // alighting stop.
                section.getDetails().add(item.getDepartureBusStation().getBusStationName() + "上车");
                section.getDetails().add(item.getArrivalBusStation().getBusStationName() + "下车");
                routeSections.add(section);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void animatePanel(final View view, int start, int end) {
        // The animated value runs from 0 to 100 rather than in pixels; the real start and end
        // heights go to HeightAnimatorListener along with the view.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 100f);
        animator.setDuration(500);
        animator.addUpdateListener(new HeightAnimatorListener(this, view, start, end));
        animator.start();
    }

    /**
     * Converts dp with the display density and truncates the result; at density 2.75, 3 dp gives
     * 8.25, which becomes 8 px.
     */
    public int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (float) dp, displayMetrics);
        return px;
    }

    /**
     * Sums the natural heights of the first needTo rows, adding a 3 dp gap per row. Each row is
     * built fresh, with no recycled view. needTo must not exceed the adapter's count, and 0 gives
     * 0.
     */
    public int measureListHeight(ListView listView, int needTo) {
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < needTo; i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(UNSPECIFIED_SPEC, UNSPECIFIED_SPEC);
            totalHeight += listItem.getMeasuredHeight() + dpToPx(getActivity(), 3);
        }
        return totalHeight;
    }

}
