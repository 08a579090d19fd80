/*
 * Shows commodity quotes for a group picked in a navigation drawer, fetches them from Yahoo
 * Finance, and lets the user add or remove favorites in a multi-select action mode. One handler
 * message, HANDLER_QUOTES_UPDATE, drives every fetch. Lifecycle callbacks, a drawer selection and
 * pull-to-refresh post it, and handleMessage calls getQuotes and posts it again when auto update
 * is on. onNext and onError then fill the list and hide the spinners. The selected group id lives
 * in Prefs and is read again wherever behaviour depends on it, while HANDLER_UI_REFRESH only
 * redraws the list after check changes.
 */
package kr.co.galbenix.commodity.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import kr.co.galbenix.commodity.R;
import kr.co.galbenix.commodity.adapter.NaviMenuAdapter;
import kr.co.galbenix.commodity.adapter.QuotesAdapter;
import kr.co.galbenix.commodity.api.RequestYFQuotes;
import kr.co.galbenix.commodity.config.Constants;
import kr.co.galbenix.commodity.config.Prefs;
import kr.co.galbenix.commodity.data.MenuData;
import kr.co.galbenix.commodity.data.QuotesData;
import kr.co.galbenix.commodity.helper.DbHelper;
import kr.co.galbenix.commodity.listener.IYFQuotesListener;
import kr.co.galbenix.commodity.listener.RecyclerItemClickListener;
import kr.co.galbenix.commodity.utils.Common;
import kr.co.galbenix.commodity.utils.WeakRefHandler;

/**
 * The activity is its own listener for button clicks, swipe refresh, quote results, handler
 * messages and action mode, so all of these callbacks share the fields below.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
                                                            SwipeRefreshLayout.OnRefreshListener,
                                                            IYFQuotesListener,
                                                            Handler.Callback,
                                                            ActionMode.Callback
{
    public RecyclerView m_recyclerview;
    public RecyclerView m_recyclerview_nav;
    public DrawerLayout m_drawer_layout;
    public SwipeRefreshLayout m_srl_update;
    public SpinKitView m_spin_kit;

    public QuotesAdapter m_quotes_adapter;
    public NaviMenuAdapter m_navimenu_adapter;
    /**
     * The same list object is handed to QuotesAdapter in onCreate and in the drawer handler, and
     * onNext refills it in place rather than replacing it.
     */
    public ArrayList<QuotesData> m_quotes_datas = new ArrayList<>();

    /**
     * onDestroy sets this to null, so every use elsewhere checks for null first.
     */
    public WeakRefHandler<MainActivity> m_handler = new WeakRefHandler<>(this);
    /**
     * Every place that posts this message first removes a pending one or checks hasMessages, so at
     * most one update is queued at a time.
     */
    public static final int HANDLER_QUOTES_UPDATE = 300;
    /**
     * These posts are not deduplicated; each one only triggers notifyDataSetChanged, so extra ones
     * just redraw again.
     */
    public static final int HANDLER_UI_REFRESH = 310;

    public ActionMode m_actionmode;
    public LinearLayout m_ll_button;
    public TextView m_tv_btn;
    public View m_cb_all;

    /**
     * getQuotes returns at once when this is false; onDestroy clears it so an update that still
     * arrives does nothing.
     */
    public boolean m_b_request_quotes = true;
    /**
     * Set by the first back press and reset in onResume; together with m_canfinish_time it makes a
     * second press within 3000 ms finish the activity.
     */
    public boolean m_canfinish = false;
    public long m_canfinish_time = -1;

    @Override
    public void onPause()
    {
        super.onPause();

        Logger.d("LIFECYCLE [onPause]");

        // Before API N this stays false, so updates always stop on pause there.
        boolean bisinmultiwindow = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            bisinmultiwindow = isInMultiWindowMode();
        }

        // 멀티윈도우가 아니면 시세 갱신을 멈춘다
        if (bisinmultiwindow == false)
        {
            if (m_handler != null)
            {
                m_handler.removeMessages(HANDLER_QUOTES_UPDATE);
            }
        }
    }

    @Override
    public void onResume()
    {
        m_canfinish = false;
        m_canfinish_time = -1;
        super.onResume();

        Logger.d("LIFECYCLE [onResume]");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            if (isInMultiWindowMode() == true)
            {}                
        }

        // onPause removed the pending update; a pause without a stop, as under a dialog, gets no
        // onStart, so auto update starts again here.
        if ((m_handler != null) && (Prefs.isQuotesUpdate(this) == true))
        {
            // onStart may already have posted an update just before this, so the check keeps a
            // second update chain from starting.
            if (m_handler.hasMessages(HANDLER_QUOTES_UPDATE) == false)
            {
                m_handler.sendEmptyMessageDelayed(HANDLER_QUOTES_UPDATE, 300);
            }
        }
    }

    /**
     * View가 보여지는 상황
     */
    @Override
    public void onStart()
    {
        super.onStart();

        Logger.d("LIFECYCLE [onStart]");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            if (isInMultiWindowMode() == true)
            {}                
        }

        // This posts one update even when auto update is off, so the list loads each time the
        // activity becomes visible; handleMessage then decides whether to post again.
        if (m_handler != null)
        {
            m_handler.removeMessages(HANDLER_QUOTES_UPDATE);
            m_handler.sendEmptyMessageDelayed(HANDLER_QUOTES_UPDATE, 300);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();

        Logger.d("LIFECYCLE [onStop]");

        // Only the multi-window case needs work here, because outside it onPause has already
        // removed the pending update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            if (isInMultiWindowMode() == true)
            {
                if (m_handler != null)
                {
                    m_handler.removeMessages(HANDLER_QUOTES_UPDATE);
                }
            }                
        }        
    }

    @Override
    public void onDestroy()
    {
        // Removing the message before clearing the field stops a queued update from reaching a
        // destroyed activity.
        if (m_handler != null)
        {
            m_handler.removeMessages(HANDLER_QUOTES_UPDATE);
            m_handler = null;
        }

        m_b_request_quotes = false;

        Logger.d("LIFECYCLE [onDestroy]");

        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        m_b_request_quotes = true;
        
        initToolbar(R.id.toolbar);

        ActionBar action_bar = getSupportActionBar();

        if (action_bar != null)
        {
            // An id that matches none of the cases leaves the toolbar title as initToolbar set it.
            int selected_group_id = Prefs.getSelectedGroupId(this);

            switch (selected_group_id)
            {
                case Constants.MENU_ENERGY:
                    action_bar.setTitle(R.string.menu_energy);
                    break;

                case Constants.MENU_METALS:
                    action_bar.setTitle(R.string.menu_metals);
                    break;

                case Constants.MENU_GRAINS:
                    action_bar.setTitle(R.string.menu_grains);
                    break;

                case Constants.MENU_SOFTS:
                    action_bar.setTitle(R.string.menu_softs);
                    break;

                case Constants.MENU_LIVESTOCK:
                    action_bar.setTitle(R.string.menu_livestock);
                    break;

                case Constants.MENU_ETF:
                    action_bar.setTitle(R.string.menu_etf);
                    break;

                case Constants.MENU_FAVORITE:
                    action_bar.setTitle(R.string.menu_favour);
                    break;

                default:
                    break;
            }

            action_bar.setDisplayHomeAsUpEnabled(true);
        }

        m_drawer_layout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, m_drawer_layout, getToolbar(), R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        {
            /**
             * DrawerLayout이 열렸을 때
             */
            @Override
            public void onDrawerOpened(View drawerView)
            {
                if (m_quotes_adapter.isActionMode() == true)
                {}
            }

            @Override
            public void onDrawerClosed(View drawerView)
            {}
        };

        m_drawer_layout.setDrawerListener(toggle);
        toggle.syncState();

        m_recyclerview_nav = findViewById(R.id.nav_rv);
        m_recyclerview_nav.setHasFixedSize(true);

        LinearLayoutManager navLayoutManager = new LinearLayoutManager(this);
        m_recyclerview_nav.setLayoutManager(navLayoutManager);

        ArrayList<MenuData> menu_array = new ArrayList<>();

        String[] div_commodity = getResources().getStringArray(R.array.div_commodity);

        int group_index = 0;

        // Only selectable items get a running index, and that index is later compared with the
        // stored group id. For example, with ten entries, positions 1 to 5 get 0 to 4, position 7
        // gets 5 and position 9 gets 6.
        for (int i = 0; i < div_commodity.length; i++)
        {
            MenuData menudata = new MenuData();
            menudata.setname(div_commodity[i]);

            // 0, 6, 8번째 항목은 그룹 헤더(type 0), 나머지는 선택 가능한 메뉴(type 1)
            if ((i == 0) || (i == 6) || (i == 8))
            {
                menudata.settype(MenuData.TYPE_CATEGORY);
                menudata.setindex(-1);
            }
            else
            {
                menudata.settype(MenuData.TYPE_ITEM);
                menudata.setindex(group_index);
                group_index++;
            }
            
            menu_array.add(menudata);
        }

        m_navimenu_adapter = new NaviMenuAdapter(menu_array);
        m_recyclerview_nav.setAdapter(m_navimenu_adapter);
        m_recyclerview_nav.addOnItemTouchListener(new RecyclerItemClickListener(this, m_recyclerview_nav, new RecyclerItemClickListener.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                MenuData menu_data = m_navimenu_adapter.getItem(position);

                if (menu_data == null)
                {}
                else if (menu_data.gettype() == MenuData.TYPE_CATEGORY)
                {}
                else
                {
                    ActionBar action_bar = getSupportActionBar();

                    if (action_bar != null)
                    {
                        action_bar.setTitle(menu_data.getname());
                    }

                    // Picking the group already shown only closes the drawer. A new group first
                    // clears the rows so the old group's quotes never sit under the new title,
                    // then schedules a fetch 300 ms later.
                    if (Prefs.getSelectedGroupId(MainActivity.this) != menu_data.getindex())
                    {
                        Prefs.setSelectedGroupId(MainActivity.this, menu_data.getindex());

                        m_quotes_datas.clear();
                        m_quotes_adapter.setDatas(m_quotes_datas);
                        m_quotes_adapter.notifyDataSetChanged();

                        if (m_handler != null)
                        {
                            m_handler.removeMessages(HANDLER_QUOTES_UPDATE);
                            m_handler.sendEmptyMessageDelayed(HANDLER_QUOTES_UPDATE, 300);
                        }
                    }

                    m_drawer_layout.closeDrawer(GravityCompat.START);
                }
            }

            @Override
            public void onItemLongClick(View view, int position)
            {}
        }));

        m_srl_update = findViewById(R.id.srl);
        m_srl_update.setOnRefreshListener(this);
        m_srl_update.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_blue_bright);

        m_spin_kit = findViewById(R.id.spin_kit);

        m_recyclerview = findViewById(R.id.rv);
        m_recyclerview.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        m_recyclerview.setLayoutManager(layoutManager);

        m_quotes_adapter = new QuotesAdapter(m_quotes_datas);
        m_recyclerview.setAdapter(m_quotes_adapter);
        m_recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(this, m_recyclerview, new RecyclerItemClickListener.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // In action mode a tap toggles the row's check, schedules a redraw 100 ms later,
                // and updates the select-all box and the count in the title.
                if (m_quotes_adapter.isActionMode() == true)
                {
                    boolean cb_select = m_quotes_adapter.isChecked(position);
                    m_quotes_adapter.setChecked(position, !cb_select);

                    if (m_handler != null)
                    {
                        m_handler.sendEmptyMessageDelayed(HANDLER_UI_REFRESH, 100);
                    }

                    if (m_cb_all != null)
                    {
                        ((AppCompatCheckBox)m_cb_all).setChecked(m_quotes_adapter.isCheckedAll());
                    }

                    String text = String.format(getString(R.string.label_selected), m_quotes_adapter.checkedCount());
                    m_actionmode.setTitle(text);
                }
                else
                {
                    // Outside action mode a tap opens InformationActivity with the tapped quote
                    // passed as an intent extra.
                    QuotesData quotes_data = m_quotes_datas.get(position);

                    if (quotes_data == null)
                    {
                        Toast.makeText(MainActivity.this, R.string.toast_invalid_data, Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Intent intent = new Intent(MainActivity.this, InformationActivity.class);
                        intent.putExtra(Constants.KEYS_INTENT_QUOTES, quotes_data);

                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position)
            {}
        }));

        // Pull-to-refresh is disabled while auto update is on; handleMessage sets the same state
        // again on each update.
        if (Prefs.isQuotesUpdate(this) == true)
        {
            m_srl_update.setEnabled(false);
        }
        else
        {
            m_srl_update.setEnabled(true);
        }

        m_ll_button = findViewById(R.id.ll_buttons);

        m_tv_btn = findViewById(R.id.tv_btn);
        m_tv_btn.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.menu_settings)
        {
            boolean bisinmultiwindow = false;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                bisinmultiwindow = isInMultiWindowMode();
            }
            
            // In multi-window onPause leaves updates running, so they are stopped here before
            // settings opens; onResume starts them again if auto update is on.
            if (bisinmultiwindow == true)
            {
                if (m_handler != null)
                {
                    m_handler.removeMessages(HANDLER_QUOTES_UPDATE);
                }
            }            
            startActivity(new Intent(this, SettingActivity.class));
        }
        else if(item.getItemId() == R.id.menu_multi)
        {
            if (m_quotes_adapter != null)
            {
                // Multi-select is only offered when there is at least one quote to check.
                if (m_quotes_datas.size() > 0)
                {
                    startActionMode();
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void startActionMode()
    {
        Logger.d("[startActionMode]");
        
        m_actionmode = startSupportActionMode(this);

        // The view with the action mode close button id is used as the select-all control and cast
        // to AppCompatCheckBox. The null check skips wiring it when that view is not found.
        m_cb_all = findViewById(R.id.action_mode_close_button);

        if (m_cb_all != null)
        {
            ((AppCompatCheckBox)m_cb_all).setChecked(false);
            m_cb_all.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A tap on the box selects every row unless all are already checked, in which
                    // case it clears them all.
                    boolean check_all = m_quotes_adapter.isCheckedAll();
                    m_quotes_adapter.setCheckedAll(!check_all);

                    if (m_handler != null)
                    {
                        m_handler.sendEmptyMessage(HANDLER_UI_REFRESH);
                    }
                    
                    String text = String.format(getString(R.string.label_selected), m_quotes_adapter.checkedCount());
                    m_actionmode.setTitle(text);
                }
            });
        }

        // The title starts at a count of zero because a new action mode has nothing checked yet.
        String text = String.format(getString(R.string.label_selected), 0);
        m_actionmode.setTitle(text);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.tv_btn)
        {
            SparseBooleanArray boolean_array = m_quotes_adapter.getCheckedData();
            boolean data_changed = false;

            // The loop walks keys from the highest down so that removing a row does not shift rows
            // still to be visited. With rows 1 and 3 checked, row 3 goes first and row 1 keeps its
            // position, whereas going upward would make old row 4 sit at 3.
            for (int i = boolean_array.size() - 1; i >= 0; i--)
            {
                boolean is_item_checked = boolean_array.get(boolean_array.keyAt(i));

                if (is_item_checked == true)
                {
                    QuotesData quotes_data = m_quotes_adapter.getItem(boolean_array.keyAt(i));

                    if (quotes_data != null)
                    {
                        // 6: 즐겨찾기 그룹
                        if (Prefs.getSelectedGroupId(MainActivity.this) == Constants.MENU_FAVORITE)
                        {
                            DbHelper.getInstance(MainActivity.this).deleteFavorite(quotes_data.getsymbol());
                            m_quotes_adapter.remove(boolean_array.keyAt(i));
                        }
                        else
                        {
                            DbHelper.getInstance(MainActivity.this).addFavorite(quotes_data.getsymbol(), quotes_data.getshortName());
                        }

                        data_changed = true;
                    }
                }
            }

            // Checks are cleared even when nothing changed, but action mode only closes after a
            // change.
            m_quotes_adapter.clearChecked();

            if (data_changed == true)
            {
                if (Prefs.getSelectedGroupId(MainActivity.this) == Constants.MENU_FAVORITE)
                {
                    Toast.makeText(this, R.string.toast_delete, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(this, R.string.toast_added, Toast.LENGTH_SHORT).show();
                }

                if (m_actionmode != null)
                {
                    m_actionmode.finish();
                }
            }
        }
    }

    @Override
    public void onRefresh()
    {
        // The refresh indicator stands in for the spinner, so getQuotes leaves the spin kit hidden
        // while this is showing.
        m_srl_update.setRefreshing(true);

        if (m_handler != null)
        {
            m_handler.removeMessages(HANDLER_QUOTES_UPDATE);
            m_handler.sendEmptyMessageDelayed(HANDLER_QUOTES_UPDATE, 300);
        }
    }

    private void getQuotes()
    {
        if (m_b_request_quotes == false)
        {
            return ;
        }

        // With no network the spinners are hidden and no request is made; handleMessage still
        // posts the next update, so auto update retries on its next period.
        if (Common.isNetworkConnected(MainActivity.this) == false)
        {
            Toast.makeText(MainActivity.this, R.string.toast_no_connect_internet, Toast.LENGTH_SHORT).show();

            m_spin_kit.setVisibility(View.GONE);
            m_srl_update.setRefreshing(false);
            return ;
        }

        //////////////////////////////////////////////////////
        // Yahoo Finance로 시세정보 요청
        String yahoo_finance_query = null;

        int selected_group_id = Prefs.getSelectedGroupId(MainActivity.this);
        switch (selected_group_id)
        {
            case Constants.MENU_ENERGY:
                yahoo_finance_query = Constants.ENERGY;
                break;

            case Constants.MENU_METALS:
                yahoo_finance_query = Constants.METALS;
                break;

            case Constants.MENU_GRAINS:
                yahoo_finance_query = Constants.GRAINS;
                break;

            case Constants.MENU_SOFTS:
                yahoo_finance_query = Constants.SOFTS;
                break;

            case Constants.MENU_LIVESTOCK:
                yahoo_finance_query = Constants.LIVESTOCK;
                break;

            case Constants.MENU_ETF:
                yahoo_finance_query = Constants.ETF;
                break;

            case Constants.MENU_FAVORITE:
                // Favorites are joined with commas and no trailing separator, so symbols A, B and
                // C become "A,B,C". An empty or null list leaves the query null.
                ArrayList<String> favorite_array = DbHelper.getInstance(MainActivity.this).getFavoritesbySelection(null);

                if (favorite_array != null)
                {
                    if (favorite_array.size() > 0)
                    {
                        StringBuilder query_builder = new StringBuilder();

                        int array_size = favorite_array.size();
                        for (int i = 0; i < array_size; i++)
                        {
                            query_builder.append(favorite_array.get(i));

                            if (i != (array_size - 1))
                            {
                                query_builder.append(",");
                            }
                        }

                        yahoo_finance_query = query_builder.toString();
                    }
                }
                break;

            default:
                break;
        }

        // A null or empty query can only come from the favorites group or an unknown id, so the
        // toast asks the user to add favorites.
        if ((yahoo_finance_query != null) && (yahoo_finance_query.length() > 0))
        {
            if (m_srl_update.isRefreshing() == false)
            {
                m_spin_kit.setVisibility(View.VISIBLE);
            }

            // This activity is passed as the IYFQuotesListener, so the outcome returns through
            // onNext or onError, which hide the spinners.
            RequestYFQuotes request_yf = new RequestYFQuotes(yahoo_finance_query);
            request_yf.getQuote(this);
        }
        else
        {
            Toast.makeText(MainActivity.this, R.string.toast_add_favorites, Toast.LENGTH_SHORT).show();
            m_srl_update.setRefreshing(false);
        }
    }

    @Override
    public void onNext(ArrayList<QuotesData> quotes_array)
    {
        // A null or empty result keeps the rows already shown instead of blanking the list; the
        // spinners are hidden in every case.
        if (quotes_array != null)
        {
            if (quotes_array.size() > 0)
            {
                m_quotes_datas.clear();
                m_quotes_datas.addAll(quotes_array);

                Logger.d("[onNext] SIZE = " + quotes_array.size());

                m_quotes_adapter.notifyDataSetChanged();
            }
        }

        m_spin_kit.setVisibility(View.GONE);
        m_srl_update.setRefreshing(false);
    }

    @Override
    public void onError(String sErrorMessage)
    {
        // The error text is not shown; every failure gives the same toast.
        Toast.makeText(MainActivity.this, R.string.toast_quotes_not_response, Toast.LENGTH_LONG).show();

        m_spin_kit.setVisibility(View.GONE);
        m_srl_update.setRefreshing(false);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg)
    {
        switch (msg.what)
        {
            case HANDLER_QUOTES_UPDATE:
                // The fetch runs first, and the next update is then scheduled whatever its
                // outcome.
                getQuotes();

                if (Prefs.isQuotesUpdate(MainActivity.this) == true)
                {
                    m_srl_update.setEnabled(false);

                    int update_period = Prefs.getUpdatePeriod(MainActivity.this);
                    // The period is counted in seconds with a floor of 10. A stored 5 becomes a
                    // 10000 ms delay and a stored 60 becomes 60000 ms.
                    update_period = Math.max(update_period, 10);

                    if (m_handler != null)
                    {
                        m_handler.removeMessages(HANDLER_QUOTES_UPDATE);
                        m_handler.sendEmptyMessageDelayed(HANDLER_QUOTES_UPDATE, (update_period*1000));
                    }
                }
                else
                {
                    m_srl_update.setEnabled(true);
                }
                break;

            case HANDLER_UI_REFRESH:
                if (m_quotes_adapter != null)
                {
                    m_quotes_adapter.notifyDataSetChanged();
                }
                break;
                
            default:
                break;
        }

        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        Logger.d("[onCreateActionMode]");
        
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_actionmode_option, menu);

        // The adapter's action mode flag is what the row tap handler checks, so it must be set
        // before any row is tapped again.
        m_quotes_adapter.setActionMode(true);

        m_ll_button.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.grow_from_bottom));
        m_ll_button.setVisibility(View.VISIBLE);

        // The bottom button deletes in the favorites group and adds in every other group, matching
        // what onClick does for that group.
        if (Prefs.getSelectedGroupId(MainActivity.this) == Constants.MENU_FAVORITE)
        {
            m_tv_btn.setText(R.string.button_delete);
        }
        else
        {
            m_tv_btn.setText(R.string.button_add);
        }

        if (m_handler != null)
        {
            m_handler.sendEmptyMessage(HANDLER_UI_REFRESH);
        }
        
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        // Returning false tells the framework nothing in the menu changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        if (item.getItemId() == R.id.menu_cancel)
        {
            // Finishing the mode leads to onDestroyActionMode, which resets the adapter and hides
            // the buttons.
            mode.finish();
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        Logger.d("[onDestroyActionMode]");
        
        // Clearing these lets onClick skip finishing a mode that is already gone, and the adapter
        // flag cleared next stops row taps from using the old title.
        m_actionmode = null;
        m_cb_all = null;

        m_quotes_adapter.setActionMode(false);

        m_ll_button.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.shrink_from_top));
        m_ll_button.setVisibility(View.GONE);

        if (m_handler != null)
        {
            m_handler.sendEmptyMessage(HANDLER_UI_REFRESH);
        }
    }

    @Override
    public void onBackPressed()
    {
        // 먼저 네비게이션 메뉴가 열려있으면
        if (m_drawer_layout.isDrawerOpen(Gravity.START))
        {
            m_drawer_layout.closeDrawer(Gravity.START);
        }
        // 3초 안에 한번 더 Back키를 누른 경우
        else
        {
            long cur_time = System.currentTimeMillis();

            // A first press at 0 ms arms exit and shows the toast. A press at 2000 ms finishes the
            // activity, while a press at 4000 ms re-arms at 4000 and shows the toast again.
            if (m_canfinish == false)
            {}
            else if ((cur_time-m_canfinish_time) < 3000)
            {
                finish();
                return ;
            }

            m_canfinish = true;
            m_canfinish_time = cur_time;

            Toast.makeText(MainActivity.this, R.string.toast_one_more_back_pressed, Toast.LENGTH_SHORT).show();
        }
    }
}
