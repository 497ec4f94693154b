/*
 * Shows per-person inspection statistics for a project task as a horizontal bar chart, switchable
 * between checkers and repairers and filtered by a time range. onCreateView reads the bundle
 * arguments, wires the views, sets the current week as the range and loads checker data; after
 * that, the radio group and the time spinner both lead back into loadCheckerStatistics or
 * loadRepairerStatistics. Those loaders send startTime and endTime, written by the range setters
 * or the custom date dialog, to the HTTP service, store the sorted result, and redraw through
 * updateBarChart. statisticsType picks which list the chart reads, and every request subscription
 * lives in a CompositeDisposable that is cleared when the view is destroyed.
 */
package cn.nordalix.building.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.building.R;
import cn.nordalix.house.domain.statistics.BarChartEntry;
import cn.nordalix.house.domain.statistics.StatisticsCheckerState;
import cn.nordalix.house.domain.statistics.StatisticsRepairerState;
import cn.nordalix.building.widget.CustomHorizonBarChart;
import cn.nordalix.building.widget.ReSpinner;
import cn.nordalix.publicui.ui.fragment.SelectDateRangeBottomDialogFragment;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.NetworkUtil;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.widget.fragment.BaseFragment;

import callback.DialogCallback;
import app.base2.DefaultValues;
import widget.dialog.DialogUtils;
import widget.dialog.LoadingDialogManager;
import app.exception.BizExceptions;
import app.figure.BuildingHttpService;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StatisticsPersonFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    private Long projectId;
    private Long taskId;
    private Integer categoryCls;
    private RadioGroup typeRadioGroup;
    private TextView statisticsTitleView;
    private TextView personNumView;
    private CardView checkHintCard;
    private CardView repairHintCard;
    private ReSpinner timeSpinner;
    private CustomHorizonBarChart barChart;
    private DateRangeAdapter dateRangeAdapter;
    private SelectDateRangeBottomDialogFragment dateRangeDialog;
    /**
     * Replaced wholesale by each successful checker response; it starts empty, so the first person
     * count shows 0.
     */
    private List<StatisticsCheckerState> checkerStates = new ArrayList<>();
    private List<StatisticsRepairerState> repairerStates = new ArrayList<>();
    /**
     * Spinner labels loaded from a string array; the last entry is the custom slot, which the date
     * dialog overwrites with the chosen range text.
     */
    private List<String> timeScopes = new ArrayList<>();

    /**
     * Position of the last chosen spinner entry; the drop-down adapter colours the row at this
     * position with the theme colour.
     */
    private int selectedTimeIndex = 0;
    private int statisticsType = 0; // 0: checker, 1:repairer
    /**
     * Range bounds in epoch milliseconds, written by the range setters or the custom date dialog
     * and divided by 1000 before each request.
     */
    private long startTime;
    private long endTime;
    private View rootView;
    /**
     * Text of the spinner entry that opens the date dialog; it starts as the custom string and
     * becomes the formatted range after a pick, so choosing that entry again reopens the dialog.
     */
    private String customLabel;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Builds one bar entry per person from the list that statisticsType selects, tracking the
     * largest count across all three lengths as the chart scale. For checkers with (approved 3,
     * records 7, issues 5) and (2, 4, 9), max ends at 9. An empty or null list for the active type
     * clears the chart instead.
     */
    private void updateBarChart() {
        int max = 0;
        List<BarChartEntry> dataList = new ArrayList<>();

        if (statisticsType == 0 && !ListUtil.isEmpty(checkerStates)) {
            for (StatisticsCheckerState state : checkerStates) {
                BarChartEntry entry = new BarChartEntry();

                entry.setLabel(state.getReal_name());
                // Checker bars use the order approved, records, issues as lengths 1 to 3.
                int len = state.getIssue_approveded_count();
                if (max < len) {
                    max = len;
                }
                entry.setLength1(len);

                len = state.getRecords_count();
                if (max < len) {
                    max = len;
                }
                entry.setLength2(len);

                len = state.getIssue_count();
                if (max < len) {
                    max = len;
                }
                entry.setLength3(len);

                dataList.add(entry);
            }
        } else if (statisticsType == 1 && !ListUtil.isEmpty(repairerStates)) {
            for (StatisticsRepairerState state : repairerStates) {
                BarChartEntry entry = new BarChartEntry();

                entry.setLabel(state.getReal_name());
                // Repairer bars use the order approved, repaired, assigned as lengths 1 to 3.
                int len = state.getIssue_approveded_count();
                if (max < len) {
                    max = len;
                }
                entry.setLength1(len);

                len = state.getIssue_repaired_count();
                if (max < len) {
                    max = len;
                }
                entry.setLength2(len);

                len = state.getIssue_assigned_count();
                if (max < len) {
                    max = len;
                }
                entry.setLength3(len);

                dataList.add(entry);
            }
        }
        // dataList is empty both when the active list has no rows and when statisticsType is
        // neither 0 nor 1; either way the chart is cleared.
        if (ListUtil.isEmpty(dataList)) {
            barChart.clear();
        } else {
            barChart.setData(max, dataList);
        }
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // Keys that are missing fall back to the invalid default values rather than throwing.
        projectId = arguments.getLong("PROJECT_ID", DefaultValues.invalidLong);
        taskId = arguments.getLong("TASK_ID", DefaultValues.invalidLong);
        categoryCls = arguments.getInt("CATEGORY_CLS", DefaultValues.invalidInt);
    }

    private void setupTimeSpinner() {
        // With no labels loaded, the spinner is left without an adapter or listener.
        if (timeScopes.isEmpty()) {
            return;
        }

        dateRangeAdapter = new DateRangeAdapter(getActivity(), timeScopes);
        timeSpinner.setAdapter(dateRangeAdapter);
        timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ViewClickInjector.adapterViewOnItemSelected(this, parent, view, position, id);
                String item = timeScopes.get(position);

                // The custom entry is matched by its text, so after a pick the entry holding the
                // range label reopens the dialog instead of reloading.
                if (customLabel.equals(item)) {
                    // Removes any dialog still registered under the tag before showing it again,
                    // so only one instance is attached.
                    Fragment fragment = getChildFragmentManager().findFragmentByTag(SelectDateRangeBottomDialogFragment.Companion.getTAG());
                    if (fragment != null) {
                        getChildFragmentManager().beginTransaction().remove(fragment).commit();
                    }
                    dateRangeDialog.show(getChildFragmentManager(), SelectDateRangeBottomDialogFragment.Companion.getTAG());

                } else {
                    // Preset labels are compared with string resources, and the matching setter
                    // rewrites startTime and endTime before the reload reads them. A label that
                    // matches none keeps the previous range.
                    if (getString(R.string.this_week).equals(item)) {
                        setThisWeekRange();
                    } else if (getString(R.string.this_month).equals(item)) {
                        setThisMonthRange();
                    } else if (getString(R.string.last_week).equals(item)) {
                        setLastWeekRange();
                    } else if (getString(R.string.last_month).equals(item)) {
                        setLastMonthRange();
                    }

                    // reload statistics
                    reloadStatistics();
                }
                // Recorded for both custom and preset picks so the drop-down highlight follows the
                // selection.
                selectedTimeIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initViews() {
        // Must run after rootView is inflated. The spinner listener reads customLabel only when an
        // item is selected, and by then it has been set further down.
        typeRadioGroup = rootView.findViewById(R.id.rg_person);
        statisticsTitleView = rootView.findViewById(R.id.tv_person_statistics_title);
        personNumView = rootView.findViewById(R.id.tv_person_num);
        // checkerStates is still empty here, so the count reads 0 until the first response
        // arrives.
        personNumView.setText(getString(R.string.building_person_num,
                checkerStates != null ? "" + checkerStates.size() : "0"));

        checkHintCard = rootView.findViewById(R.id.cv_check_hint);
        repairHintCard = rootView.findViewById(R.id.cv_repair_hint);

        timeSpinner = rootView.findViewById(R.id.spinner_select_time);
        barChart = rootView.findViewById(R.id.custom_bar_chart);

        typeRadioGroup.setOnCheckedChangeListener(this);

        // init spinner
        timeScopes.clear();
        timeScopes.addAll(Arrays.asList(getContext().getResources().getStringArray(R.array.building_statis_time_scope)));
        setupTimeSpinner();

        customLabel = getString(R.string.custom);
        // On a pick, the start is kept as given and the end is moved to the end of its day, so a
        // single-day selection covers the whole day.
        dateRangeDialog = new SelectDateRangeBottomDialogFragment(new SelectDateRangeBottomDialogFragment.OnDateRangeSelectListener() {
            @Override
            public void onDateRangeSelected(long starTimeUtcMills, long endTimeUtcMills) {
                startTime = starTimeUtcMills;
                endTime = TimeUtils.endOfDayMillis(endTimeUtcMills);
                customLabel = TimeUtils.formatDate(startTime) + "~" + TimeUtils.formatDate(endTime);
                // Replaces the last entry, the custom slot, with the range text and selects it.
                // The same text becomes customLabel, so the entry still opens the dialog.
                timeScopes.remove(timeScopes.size() - 1);
                timeScopes.add(customLabel);
                dateRangeAdapter.notifyDataSetChanged();
                timeSpinner.setSelection(timeScopes.size() - 1);
                reloadStatistics();
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    private void reloadStatistics() {
        // Chooses the loader from the checked radio button, not from statisticsType;
        // onCheckedChanged updates both together.
        if (typeRadioGroup.getCheckedRadioButtonId() == R.id.rb_check_person) {
            loadCheckerStatistics();
        } else {
            loadRepairerStatistics();
        }
    }

    private void loadCheckerStatistics() {
        // Without a network it dismisses any loading dialog and shows the no-network dialog
        // instead of calling the service.
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            LoadingDialogManager.getInstance().dismiss();
            DialogUtils.showNoNetworkDialog(getActivity());
            return;
        }
        // Both bounds are sent in whole seconds; the division truncates, so 1700000000999 ms
        // becomes 1700000000.
        long startTimeInMillis = startTime / 1000;
        long endTimeInMillis = endTime / 1000;
        // The area id is always 0 for this request.
        Long areaId = Long.valueOf(0);
        // The call runs on the io scheduler and results arrive on the main thread, so views can be
        // updated directly. The subscription is kept so onDestroyView can drop it.
        disposables.add(BuildingHttpService.getInstance().getCheckerStat(projectId, taskId, startTimeInMillis, endTimeInMillis, areaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<StatisticsCheckerState>>() {
                    @Override
                    public void accept(List<StatisticsCheckerState> statisticsCheckerStates) throws Exception {
                        // The list is sorted before drawing so the largest counts come first; view
                        // updates are skipped once the fragment is no longer added.
                        checkerStates = statisticsCheckerStates;
                        sortCheckerStates();
                        if (isAdded()) {
                            personNumView.setText(getString(R.string.building_person_num,
                                    checkerStates != null ? "" + checkerStates.size() : "0"));
                            updateBarChart();
                        }
                        LoadingDialogManager.getInstance().dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure is wrapped with code "B65" and shown in a dialog. Its negative
                        // button retries this load, and its positive button only closes the
                        // dialog.
                        BizException e = BizExceptions.wrapException(throwable, "B65");
                        BizExceptions.showDialogDefault(hostActivity, e, new DialogCallback() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeClick(DialogInterface dialog) {
                                loadCheckerStatistics();
                                dialog.dismiss();
                            }
                        });
                        LoadingDialogManager.getInstance().dismiss();
                    }
                }));
    }

    private void loadRepairerStatistics() {
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            LoadingDialogManager.getInstance().dismiss();
            DialogUtils.showNoNetworkDialog(getActivity());
            return;
        }

        long startTimeInMillis = startTime / 1000;
        long endTimeInMillis = endTime / 1000;
        Long areaId = Long.valueOf(0);
        disposables.add(BuildingHttpService.getInstance().getRepairerStat(projectId, taskId, startTimeInMillis, endTimeInMillis, areaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<StatisticsRepairerState>>() {
                    @Override
                    public void accept(List<StatisticsRepairerState> statisticsRepairerStates) throws Exception {
                        // Follows the checker flow with repairer data; the list is sorted before
                        // the count and the chart are updated.
                        repairerStates = statisticsRepairerStates;
                        sortRepairerStates();
                        if (isAdded()) {
                            personNumView.setText(getString(R.string.building_person_num,
                                    repairerStates != null ? "" + repairerStates.size() : "0"));
                        }
                        updateBarChart();
                        LoadingDialogManager.getInstance().dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Wrapped with code "B64"; as with checkers, the negative button retries
                        // and the positive button closes.
                        BizException e = BizExceptions.wrapException(throwable, "B64");
                        BizExceptions.showDialogDefault(hostActivity, e, new DialogCallback() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeClick(DialogInterface dialog) {
                                loadRepairerStatistics();
                                dialog.dismiss();
                            }
                        });
                        LoadingDialogManager.getInstance().dismiss();
                    }
                }));
    }

    // range: last month
    private void setLastMonthRange() {
        // Steps back by today's day of the month to reach the last day of the previous month, then
        // back by that month's length to its first day. On March 15 in a non-leap year, 15 days
        // back is Feb 28, which ends the range; 28 + 15 - 1 = 42 days back from today gives Feb 1,
        // which starts it.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Time(TimeUtils.currentTimeMillis()));

        Calendar start = Calendar.getInstance();
        int daysOfCurrentMonth = cal.get(Calendar.DATE);
        start.add(Calendar.DATE, -daysOfCurrentMonth);
        endTime = TimeUtils.endOfDayMillis(start.getTimeInMillis());

        // Read while start still points into the previous month, so it gives that month's length.
        int daysOfLastMonth = start.getActualMaximum(Calendar.DATE);
        start = Calendar.getInstance();
        start.add(Calendar.DATE, -(daysOfLastMonth + daysOfCurrentMonth - 1));
        startTime = TimeUtils.startOfDayMillis(start.getTimeInMillis());
    }

    // range: last week [monday,sunday]
    private void setLastWeekRange() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Time(TimeUtils.currentTimeMillis()));

        Calendar start = Calendar.getInstance();
        // Calendar numbers Sunday 1 through Saturday 7, so day is 1 for Monday through 6 for
        // Saturday and 0 for Sunday. On a Wednesday day is 3: going back 3 days reaches the Sunday
        // that ends last week, and going back 3 + 6 = 9 days reaches the Monday before it.
        int day = cal.get(Calendar.DAY_OF_WEEK) - 1;
        // Sunday counts as the seventh day of the current week, so last week ends 7 days earlier
        // and starts 13 days earlier.
        if (day <= 0) {
            // calculate for sunday
            day = 7;
            start.add(Calendar.DATE, -7);
        } else {
            // monday to saturday
            start.add(Calendar.DATE, -day);
        }

        endTime = TimeUtils.endOfDayMillis(start.getTimeInMillis());

        start = Calendar.getInstance();
        start.add(Calendar.DATE, -(day + 6));
        startTime = TimeUtils.startOfDayMillis(start.getTimeInMillis());
    }

    // range: this month [1st,today]
    private void setThisMonthRange() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Time(TimeUtils.currentTimeMillis()));
        // The range ends now. The start moves back by the day of the month minus one, so on the
        // 15th it goes back 14 days to the 1st, at the start of that day.
        endTime = TimeUtils.currentTimeMillis();

        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -cal.get(Calendar.DATE) + 1);
        startTime = TimeUtils.startOfDayMillis(start.getTimeInMillis());
    }

    // range: this week [monday,today]
    private void setThisWeekRange() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Time(TimeUtils.currentTimeMillis()));
        endTime = TimeUtils.currentTimeMillis();

        Calendar start = Calendar.getInstance();
        // On a Wednesday day is 3, so the start moves back 2 days to Monday. On a Sunday it moves
        // back 6 days, because Monday is treated as the first day of the week.
        int day = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (day <= 0) {
            // today is sunday
            start.add(Calendar.DATE, -6);
        } else {
            // monday to saturday
            start.add(Calendar.DATE, -(day - 1));
        }
        startTime = TimeUtils.startOfDayMillis(start.getTimeInMillis());
    }

    /**
     * Sorts people in place by the largest of their three counts, highest first. For maxima 5 and
     * 9 the comparator returns 9 - 5 = 4, which places the 9 first.
     */
    private void sortCheckerStates() {
        if (ListUtil.isEmpty(checkerStates)) {
            return;
        }
        Collections.sort(checkerStates, new Comparator<StatisticsCheckerState>() {
            @Override
            public int compare(StatisticsCheckerState o1, StatisticsCheckerState o2) {
                int max1 = Math.max(o1.getIssue_approveded_count(), o1.getIssue_count());
                max1 = Math.max(max1, o1.getRecords_count());
                int max2 = Math.max(o2.getIssue_approveded_count(), o2.getIssue_count());
                max2 = Math.max(max2, o2.getRecords_count());
                return max2 - max1;
            }
        });
    }

    /**
     * The same descending order for repairers, using the approved, assigned and repaired counts.
     */
    private void sortRepairerStates() {
        if (ListUtil.isEmpty(repairerStates)) {
            return;
        }
        Collections.sort(repairerStates, new Comparator<StatisticsRepairerState>() {
            @Override
            public int compare(StatisticsRepairerState o1, StatisticsRepairerState o2) {
                int max1 = Math.max(o1.getIssue_approveded_count(), o1.getIssue_assigned_count());
                max1 = Math.max(max1, o1.getIssue_repaired_count());
                int max2 = Math.max(o2.getIssue_approveded_count(), o2.getIssue_assigned_count());
                max2 = Math.max(max2, o2.getIssue_repaired_count());
                return max2 - max1;
            }
        });
    }

    // -------------------------------------------------------------
    // interface callbacks
    // -------------------------------------------------------------
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        ViewClickInjector.radioGroupOnChecked(this, radioGroup, checkedId);
        // Shows a loading dialog; each loader dismisses it on success, on failure or when there is
        // no network.
        LoadingDialogManager.getInstance().showLoading(getActivity());
        // Apart from the title and hint cards, this sets statisticsType so updateBarChart reads
        // the matching list; the current startTime and endTime are kept.
        if (checkedId == R.id.rb_check_person) {
            statisticsTitleView.setText(getString(R.string.building_check_person_statistics));
            checkHintCard.setVisibility(View.VISIBLE);
            repairHintCard.setVisibility(View.GONE);
            statisticsType = 0;
            loadCheckerStatistics();
        } else if (checkedId == R.id.rb_repair_person) {
            statisticsTitleView.setText(getString(R.string.building_repair_person_statistics));
            checkHintCard.setVisibility(View.GONE);
            repairHintCard.setVisibility(View.VISIBLE);
            statisticsType = 1;
            loadRepairerStatistics();
        }
    }

    // -------------------------------------------------------------
    // life cycle
    // -------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: views and the spinner are set up first, then the default range is
        // computed, and the first load uses this week's range with the checker list.
        rootView = inflater.inflate(R.layout.building_fragment_statistics_person, container, false);

        readArguments();
        initViews();
        setThisWeekRange();
        loadCheckerStatistics();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing disposes pending requests so their callbacks don't touch views that are gone,
        // and the container stays usable if the view is created again.
        disposables.clear();
        LoadingDialogManager.getInstance().dismiss();
        super.onDestroyView();
    }

    // -------------------------------------------------------------
    // inner classes
    // -------------------------------------------------------------
    public class DateRangeAdapter extends ArrayAdapter {
        /**
         * Used to inflate drop-down rows and to read resources.
         */
        private Context context;
        /**
         * The same list as timeScopes, so changes made there appear after notifyDataSetChanged.
         */
        private List items;

        public DateRangeAdapter(Context context, List<String> items) {
            // The closed spinner uses the platform's simple item layout; only the drop-down rows
            // use the custom layout below.
            super(context, android.R.layout.simple_spinner_item , items);
            this.context = context;
            this.items = items;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view;
            StatisticsPersonFragment.DateRangeAdapter.ViewHolder holder;

            // Recycled rows reuse the holder stored in the view's tag, so findViewById runs once
            // per row view.
            if (convertView == null) {
                holder = new StatisticsPersonFragment.DateRangeAdapter.ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.building_item_statistics_date_range, parent, false);
                holder.label = (TextView) view.findViewById(R.id.tv_name);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (StatisticsPersonFragment.DateRangeAdapter.ViewHolder) view.getTag();
            }

            // label
            holder.label.setText((String) items.get(position));
            // Size and colour are reset on every bind because a recycled row may still carry the
            // highlight from another position.
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.base_text_size_14));
            holder.label.setTextColor(context.getResources().getColor(R.color.second_text_color));
            // The row at selectedTimeIndex gets the theme colour; a value of -1 highlights no row.
            if (position == selectedTimeIndex && selectedTimeIndex != -1) {
                // selected item
                holder.label.setTextColor(requireContext().getColor(R.color.theme_primary));
            } else if (position == selectedTimeIndex && selectedTimeIndex != -1) {
                holder.label.setTextColor(context.getResources().getColor(R.color.theme_primary));
            }

            return view;
        }

        /**
         * Caches the label view of one drop-down row.
         */
        class ViewHolder {
            TextView label;
        }
    }
}
