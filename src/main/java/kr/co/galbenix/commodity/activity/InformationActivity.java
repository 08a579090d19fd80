/*
 * Shows one quote passed in the launching intent. The screen has a header with symbol, price and
 * colored change, and two three-row detail lists filled by a detail request. Below them, a
 * closing-price line chart and a volume bar chart are filled by a historicals request. The two
 * listener fields receive the request results, and the historicals listener also hides the loading
 * spinner. The span buttons set the shared m_span and m_interval pair and re-request historicals
 * only when the span changes; the chart builders read m_span again to choose the x-axis label
 * text.
 */
package kr.co.galbenix.commodity.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.ybq.android.spinkit.SpinKitView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;

import kr.co.galbenix.commodity.R;
import kr.co.galbenix.commodity.adapter.DetailAdapter;
import kr.co.galbenix.commodity.api.RequestYFDetail;
import kr.co.galbenix.commodity.api.RequestYFHistoricals;
import kr.co.galbenix.commodity.config.Constants;
import kr.co.galbenix.commodity.config.Prefs;
import kr.co.galbenix.commodity.data.DetailData;
import kr.co.galbenix.commodity.data.QuotesData;
import kr.co.galbenix.commodity.data.YFDetailData;
import kr.co.galbenix.commodity.data.YFHistoricalsData;
import kr.co.galbenix.commodity.listener.IYFDetailListener;
import kr.co.galbenix.commodity.listener.IYFHistoricalsListener;

public class InformationActivity extends BaseActivity implements View.OnClickListener
{
    public final static float CHART_LINE_WIDTH = 1.0f;
    /**
     * Passed to setCubicIntensity on the closing-price data set in generateLineData.
     */
    public final static float CHART_CUBIC_INTENSITY = 0.1f;

    /**
     * Left and right detail columns; onNext fills each with three rows so that open, day high and
     * year high sit beside previous close, day low and year low.
     */
    public RecyclerView m_rv_left;
    public RecyclerView m_rv_right;
    public SpinKitView m_spin_kit;
    public CombinedChart m_combined_chart;
    public BarChart m_bar_chart;
    public NestedScrollView m_nsv_nested;

    public TextView m_tv_span_1_day;
    public TextView m_tv_span_5_day;
    public TextView m_tv_span_1_month;
    public TextView m_tv_span_1_year;
    public TextView m_tv_span_5_year;

    public TextView m_tv_stock_symbol;
    public TextView m_tv_stock_price;
    public TextView m_tv_pricechange;
    public View m_view_price_indicator;

    /**
     * Read from the intent in onCreate, which assumes the extra is present since its getters are
     * called without a null check; its short name also labels the line data set.
     */
    public QuotesData m_quotes_data;
    public String m_symbol;
    /**
     * Current range code, sent with m_interval to the historicals request; onClick compares it to
     * skip repeat requests, and a value of 1d makes both charts label by time of day instead of
     * month-day.
     */
    public String m_span;
    public String m_interval;

    public IYFDetailListener m_detail_listener = new IYFDetailListener()
    {
        @Override
        public void onNext(YFDetailData obj_detail)
        {
            m_rv_left.setEnabled(false);

            // Each response replaces both adapters with new three-item lists, so a repeated
            // response never appends rows.
            ArrayList<DetailData> detail_list = new ArrayList<>();

            detail_list.add(new DetailData(InformationActivity.this.getString(R.string.label_open), obj_detail.getregularMarketOpen()));
            detail_list.add(new DetailData(InformationActivity.this.getString(R.string.label_dayhigh), obj_detail.getregularMarketDayHigh()));
            detail_list.add(new DetailData(InformationActivity.this.getString(R.string.label_yearhigh), obj_detail.getfiftyTwoWeekHigh()));

            DetailAdapter detail_adapter = new DetailAdapter(detail_list);
            m_rv_left.setAdapter(detail_adapter);

            m_rv_right.setEnabled(false);

            detail_list = new ArrayList<>();

            detail_list.add(new DetailData(InformationActivity.this.getString(R.string.label_previous_close), obj_detail.getregularMarketPreviousClose()));
            detail_list.add(new DetailData(InformationActivity.this.getString(R.string.label_daylow), obj_detail.getregularMarketDayLow()));
            detail_list.add(new DetailData(InformationActivity.this.getString(R.string.label_yearlow), obj_detail.getfiftyTwoWeekLow()));

            detail_adapter = new DetailAdapter(detail_list);
            m_rv_right.setAdapter(detail_adapter);
        }

        // A failed detail request leaves both lists empty; the spinner is left to the historicals
        // listener.
        @Override
        public void onError(String message)
        {

        }
    };

    public IYFHistoricalsListener m_historicals_listener = new IYFHistoricalsListener()
    {
        @Override
        public void onError(String message)
        {
            // The spinner is hidden on failure as well as success, so it comes down whichever
            // callback runs.
            m_spin_kit.setVisibility(View.GONE);
            Logger.e("[IYFHistoricalsListener][onError] HISTORICALS " + message);
        }

        @Override
        public void onNext(ArrayList<YFHistoricalsData> historicals_list)
        {
            m_spin_kit.setVisibility(View.GONE);

            // Set Chart
            setChart(historicals_list);
            // Both charts are rebuilt from the same list, so their x positions line up row for
            // row.
            setBarChart(historicals_list);
        }
    };

    // =================================================================================================================
    // Override Method
    // =================================================================================================================
    @Override
    public void onClick(View v)
    {
        // All five buttons are reset first and only the tapped one gets the pressed background, so
        // exactly one span looks selected.
        m_tv_span_1_day.setBackgroundResource(R.drawable.background_period_normal_rectround);
        m_tv_span_5_day.setBackgroundResource(R.drawable.background_period_normal_rectround);
        m_tv_span_1_month.setBackgroundResource(R.drawable.background_period_normal_rectround);
        m_tv_span_1_year.setBackgroundResource(R.drawable.background_period_normal_rectround);
        m_tv_span_5_year.setBackgroundResource(R.drawable.background_period_normal_rectround);

        // Each case clears this when the tapped span already equals m_span, so tapping the current
        // span again sends no request, though its pressed background is still redrawn.
        boolean b_request_api = true;

        switch (v.getId())
        {
            // Each span is paired with a sampling interval: 1d with 2m, 5d with 1h, 1mo with 1d,
            // 1y with 1wk and 5y with 1mo.
            case R.id.tv_1day:
            {
                m_tv_span_1_day.setBackgroundResource(R.drawable.background_period_pressed_rectround);
                b_request_api = !"1d".equals(m_span);
                m_span = "1d";
                m_interval = "2m";
                break;
            }

            case R.id.tv_5day:
            {
                m_tv_span_5_day.setBackgroundResource(R.drawable.background_period_pressed_rectround);
                b_request_api = !"5d".equals(m_span);
                m_span = "5d";
                m_interval = "1h";
                break;
            }

            case R.id.tv_1month:
            {
                m_tv_span_1_month.setBackgroundResource(R.drawable.background_period_pressed_rectround);
                b_request_api = !"1mo".equals(m_span);
                m_span = "1mo";
                m_interval = "1d";
                break;
            }

            case R.id.tv_1year:
            {
                m_tv_span_1_year.setBackgroundResource(R.drawable.background_period_pressed_rectround);
                b_request_api = !"1y".equals(m_span);
                m_span = "1y";
                m_interval = "1wk";
                break;
            }

            case R.id.tv_5year:
            {
                m_tv_span_5_year.setBackgroundResource(R.drawable.background_period_pressed_rectround);
                b_request_api = !"5y".equals(m_span);
                m_span = "5y";
                m_interval = "1mo";
                break;
            }
        }

        // Request Yahoo Finance historicals for the new span
        if(b_request_api)
        {
            // The spinner is shown before the request and hidden by m_historicals_listener when
            // the reply arrives.
            m_spin_kit.setVisibility(View.VISIBLE);
            new RequestYFHistoricals(m_symbol, m_span, m_interval).getHistoricals(m_historicals_listener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initToolbar and every findViewById below, and before
        // BaseActivity's onPostCreate looks up the ad banner.
        setContentView(R.layout.activity_info);

        // Get an intent of quotes after receiving it.
        m_quotes_data = getIntent().getParcelableExtra(Constants.KEYS_INTENT_QUOTES);

        // Set an actionbar
        initToolbar(R.id.toolbar);
        ActionBar actionbar = getSupportActionBar();

        if(actionbar != null)
        {
            actionbar.setTitle(m_quotes_data.getshortName());
            actionbar.setDisplayHomeAsUpEnabled(true);

            // The symbol subtitle is set only on Lollipop and newer; the symbol still shows in the
            // header text below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                actionbar.setSubtitle(m_quotes_data.getsymbol());
            }
        }

        m_nsv_nested = findViewById(R.id.nsv_view);

        m_tv_span_1_day  = findViewById(R.id.tv_1day);
        m_tv_span_5_day  = findViewById(R.id.tv_5day);
        m_tv_span_1_month  = findViewById(R.id.tv_1month);
        m_tv_span_1_year  = findViewById(R.id.tv_1year);
        m_tv_span_5_year  = findViewById(R.id.tv_5year);

        m_tv_span_1_day.setOnClickListener(this);
        m_tv_span_5_day.setOnClickListener(this);
        m_tv_span_1_month.setOnClickListener(this);
        m_tv_span_1_year.setOnClickListener(this);
        m_tv_span_5_year.setOnClickListener(this);

        // ETF lists open on one year at weekly points with all five spans available; other groups
        // hide the two long spans and open on one day at two-minute points.
        if(Prefs.getSelectedGroupId(this) == Constants.MENU_ETF)
        {
            m_span = "1y";
            m_interval = "1wk";

            m_tv_span_1_year.setBackgroundResource(R.drawable.background_period_pressed_rectround);
        }
        else
        {
            // hide the 1y and 5y time spans
            m_tv_span_1_year.setVisibility(View.GONE);
            m_tv_span_5_year.setVisibility(View.GONE);

            m_span = "1d";
            m_interval = "2m";

            // Set frontend widget for treating span and interval
            m_tv_span_1_day.setBackgroundResource(R.drawable.background_period_pressed_rectround);
        }

        m_tv_stock_symbol = findViewById(R.id.tv_stocksymbol);
        m_tv_stock_price = findViewById(R.id.tv_stockprice);
        m_tv_pricechange  = findViewById(R.id.tv_stock_pricechange);
        m_view_price_indicator  = findViewById(R.id.view_priceindicator);
        m_rv_left = findViewById(R.id.rv_l);
        m_rv_right = findViewById(R.id.rv_r);
        m_spin_kit = findViewById(R.id.spin_kit);
        m_combined_chart = findViewById(R.id.combined_chart);
        m_bar_chart = findViewById(R.id.bar_chart);

        m_rv_left.setHasFixedSize(true);
        m_rv_right.setHasFixedSize(true);

        m_rv_left.setLayoutManager(new LinearLayoutManager(this));
        m_rv_right.setLayoutManager(new LinearLayoutManager(this));

        // Set the frontend property
        m_tv_stock_symbol.setText(m_quotes_data.getsymbol());
        m_tv_stock_price.setText(m_quotes_data.getregularMarketPrice());

        String str_price_change = m_quotes_data.getregularMarketChange();
        String str_price_percent = m_quotes_data.getregularMarketChangePercent();

        // Joins change and percent as shown, so 1.25 and 0.85% become 1.25(0.85%).
        m_tv_pricechange.setText(str_price_change + "(" + str_price_percent + ")");

        // The change text and the indicator bar share one color taken from the quote.
        m_tv_pricechange.setTextColor(m_quotes_data.getPriceColor(this));
        m_view_price_indicator.setBackgroundColor(m_quotes_data.getPriceColor(this));

        // Start SpinKit Progress
        m_spin_kit.setVisibility(View.VISIBLE);

        // Stored so span taps can repeat the historicals request for the same symbol.
        m_symbol = m_quotes_data.getsymbol();

        // Request Yahoo Finance detail and historicals
        new RequestYFDetail(m_symbol).getDetail(m_detail_listener);
        // This request runs independently of the detail request above; they fill separate views,
        // so the order of their replies does not matter.
        new RequestYFHistoricals(m_symbol, m_span, m_interval).getHistoricals(m_historicals_listener);

        m_nsv_nested.smoothScrollTo(0, 0);
    }

    /**
     * This and the lifecycle overrides below only delegate to BaseActivity, so its banner
     * handling, including rebuilding the banner on configuration change, still applies.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    // =================================================================================================================
    // Extend Method
    // =================================================================================================================
    private LineData generateLineData(ArrayList<YFHistoricalsData> stock_data)
    {
        LineData lineData = new LineData();

        ArrayList<Entry> valueSet = new ArrayList<>();

        // The x index is the row position i even when a close fails to parse and is skipped, so
        // points stay aligned with the labels set in setChart; closes 10.5, unparseable, 11.0 give
        // entries at x 0 and 2.
        for(int i = 0 ; i < stock_data.size(); i++)
        {
            try
            {
                valueSet.add(new Entry(Float.valueOf(stock_data.get(i).getClose()), i));
            }
            catch(Exception ignore)
            {
                /* ignore */
            }
        }

        // The label is the quote's short name; setChart disables the legend, so it is not shown.
        LineDataSet lineDataSet = new LineDataSet(valueSet, m_quotes_data.getshortName());
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawFilled(false);

        lineDataSet.setCubicIntensity(CHART_CUBIC_INTENSITY);
        lineDataSet.setLineWidth(CHART_LINE_WIDTH);
        lineDataSet.setColor(ResourcesCompat.getColor(getResources(), R.color.bg_chart_line, null));
        lineDataSet.setDrawValues(false);
        // Bound to the left axis, whose min and max setChart pins to the closing range even though
        // that axis is not drawn.
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineData.addDataSet(lineDataSet);

        return lineData;
    }

    private void setBarChart(ArrayList<YFHistoricalsData> stock_data)
    {
        // All three axes, the legend and the grid are turned off, so the bar chart shows only
        // bars.
        m_bar_chart.getAxisRight().setEnabled(false);
        m_bar_chart.getAxisLeft().setEnabled(false);
        m_bar_chart.getXAxis().setEnabled(false);
        m_bar_chart.setDrawBarShadow(false);
        m_bar_chart.setDrawValueAboveBar(false);

        m_bar_chart.setDescription("");

        // scaling can now only be done on x- and y-axis separately
        m_bar_chart.setPinchZoom(false);

        m_bar_chart.setDrawGridBackground(false);
        m_bar_chart.setMaxVisibleValueCount(1);

        XAxis xAxis = m_bar_chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        m_bar_chart.getAxisRight().setDrawGridLines(false);
        m_bar_chart.getAxisLeft().setDrawGridLines(false);
        m_bar_chart.getLegend().setEnabled(false);

        ArrayList<String> x_vals = new ArrayList<>();
        ArrayList<BarEntry> values = new ArrayList<>();

        String date_string;
        // Every row adds a label, but a volume that fails to parse adds no bar; using i as the x
        // index keeps each bar under its own label.
        for(int i = 0 ; i < stock_data.size(); i++)
        {
            date_string = stock_data.get(i).getDate();

            // Labels are cut by position from the date string: characters 11 to 16 for the 1d span
            // and 5 to 10 otherwise, which in a yyyy-MM-dd HH:mm layout give the time of day and
            // the month-day; a shorter string throws, since this sits outside the try.
            if(m_span.equals("1d"))
            {
                x_vals.add(date_string.substring(11, 16));
            }
            else
            {
                x_vals.add(date_string.substring(5, 10));
            }

            try
            {
                values.add(new BarEntry(Float.valueOf(stock_data.get(i).getVolume()), i));
            }
            catch(Exception ignore)
            {
                /* ignore */
            }

        }

        BarDataSet volume_data_set = new BarDataSet(values, "Volume");
        volume_data_set.setColor(ResourcesCompat.getColor(getResources(), R.color.bg_chart_line, null));

        BarData data = new BarData(x_vals);

        // Flips the current setting rather than setting a fixed value, so successive loads
        // alternate auto-scaling on and off.
        m_bar_chart.setAutoScaleMinMaxEnabled(!m_bar_chart.isAutoScaleMinMaxEnabled());

        data.addDataSet(volume_data_set);

        // The 1000 ms animation sweeps along the x axis; setData and invalidate then attach the
        // data and redraw.
        m_bar_chart.animateX(1000);
        m_bar_chart.setData(data);
        m_bar_chart.invalidate();
    }

    private void setChart(ArrayList<YFHistoricalsData> stock_data)
    {
        // valueSet holds only closes that parse and serves solely for the left-axis bounds; the
        // line itself is built again from stock_data in generateLineData.
        ArrayList<Float> valueSet = new ArrayList<>();
        ArrayList<String> xAxisValues = new ArrayList<>();

        String date_string;
        for(int i = 0 ; i < stock_data.size(); i++)
        {
            date_string = stock_data.get(i).getDate();

            // Same label rule as setBarChart, so both charts show identical x labels for the same
            // rows.
            if(m_span.equals("1d"))
            {
                xAxisValues.add(date_string.substring(11, 16));
            }
            else
            {
                xAxisValues.add(date_string.substring(5, 10));
            }

            try
            {
                valueSet.add(Float.valueOf(stock_data.get(i).getClose()));
            }
            catch(Exception ignore)
            {
                /* ignore */
            }
        }

        m_combined_chart.getAxisLeft().setEnabled(false);
        // The right axis draws the price labels inside the chart area while the left axis stays
        // hidden.
        m_combined_chart.getAxisRight().setEnabled(true);

        m_combined_chart.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.bg_chart, null));
        m_combined_chart.setDrawBorders(false);

        // Touch, drag and zoom are all off, so the chart is a static picture.
        m_combined_chart.setDragEnabled(false);
        m_combined_chart.setTouchEnabled(false);
        m_combined_chart.setPinchZoom(false);
        m_combined_chart.setScaleEnabled(false);
        m_combined_chart.setDrawGridBackground(false);

        m_combined_chart.setDescription("");
        // Only line data is attached below, so of this order just the LINE entry takes effect.
        m_combined_chart.setDrawOrder(new CombinedChart.DrawOrder[]
                {
                        CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE
                });

        XAxis xAxis = m_combined_chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ResourcesCompat.getColor(getResources(), R.color.txt_primary, null));

        // Right Value Axis
        YAxis rightAxis = m_combined_chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setTextColor(ResourcesCompat.getColor(getResources(), R.color.txt_primary, null));

        // Left Value Axis
        YAxis leftAxis = m_combined_chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.removeAllLimitLines();

        // The bounds pin the line between the lowest and highest close. With no close, as when
        // every close failed to parse, there is no line to pin.
        if(!valueSet.isEmpty())
        {
            // Example: closes 10.5, 11.0 and 10.8 give a left axis from 10.5 to 11.0, so the line
            // fills the full chart height.
            leftAxis.setAxisMaxValue(Collections.max(valueSet));
            leftAxis.setAxisMinValue(Collections.min(valueSet));
        }

        m_combined_chart.getLegend().setEnabled(false);

        // toggle auto scaling of the y-axis min/max
        m_combined_chart.setAutoScaleMinMaxEnabled(!m_combined_chart.isAutoScaleMinMaxEnabled());

        // Labels from xAxisValues are matched to points by the x index i given in
        // generateLineData.
        CombinedData data = new CombinedData(xAxisValues);
        data.setData(generateLineData(stock_data));

        // Draw into the quotes layout
        m_combined_chart.animateX(1000);
        m_combined_chart.setData(data);
        m_combined_chart.invalidate();
    }
}
