/*
 * Server address picker that runs as the task root before the opening screen. It shows either a
 * splash view or a two-tab layout: a grid of addresses the subclass fills through
 * onAddressesChanged, and fields for entering an address, port and user. Tab content lives in a
 * LocalActivityManager that gets each lifecycle call forwarded. Intent extras steer it: Finish
 * exits the application, Restart launches the next activity with screen id 27, and OpenUriOnExit
 * is viewed on exit. currentAddress is static, shared by all instances, and cleared on exit.
 */
package com.telletia.infra.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TabHost;

import com.telletia.infra.application.BaseApplication;
import com.telletia.infra.utils.SpyView;

import alnovio.AddAddressClickListener;
import alnovio.AddressButtonClickListener;
import alnovio.AddressEntry;
import alnovio.AddressItemClickListener;
import alnovio.AndroidVersion;
import alnovio.ArrayRes;
import alnovio.AutoCheckedChangeListener;
import alnovio.GatewayTypeSelectedListener;
import alnovio.IdRes;
import alnovio.IntentExtras;
import alnovio.LayoutRes;
import alnovio.Logger;
import alnovio.ScreenNameProvider;
import alnovio.SecureCheckedChangeListener;
import alnovio.SplashFinishedListener;
import alnovio.TimerEvent;

import java.util.ArrayList;

public abstract class SelectAddressGenActivity extends Activity implements ScreenNameProvider {

    protected GridView addressGrid;

    public EditText addressField;
    public EditText portField;
    public EditText userField;

    /**
     * Shared across instances; cleared to null when the activity exits through the Finish extra.
     */
    public static String currentAddress = null;

    protected CheckBox autoCheckBox;
    protected CheckBox secureCheckBox;

    private Button cancelButton;
    public Button confirmButton;

    private LocalActivityManager localActivityManager;

    private boolean restartPending = false;

    public ArrayList<AddressEntry> addresses = new ArrayList<AddressEntry>();

    private View.OnClickListener clickListener = new AddressButtonClickListener(this);

    /**
     * Static accessor for the private cancel button, for callers outside this class.
     */
    public static Button getCancelButton(SelectAddressGenActivity selectAddressGenActivity) {

        return selectAddressGenActivity.cancelButton;
    }

    /**
     * Sets the flag and returns the value it was given.
     */
    public static boolean setRestartPending(SelectAddressGenActivity selectAddressGenActivity, boolean restartPending) {

        selectAddressGenActivity.restartPending = restartPending;
        return restartPending;

    }

    /**
     * Lets outside callers start the next activity through the private launcher.
     */
    public static void launchFromOutside(SelectAddressGenActivity selectAddressGenActivity) {

        selectAddressGenActivity.launchOpeningActivity();
    }

    public static boolean isRestartPending(SelectAddressGenActivity selectAddressGenActivity) {

        return selectAddressGenActivity.restartPending;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.log(this, "onCreate()");
        super.onCreate(savedInstanceState);

        // The local manager hosts tab content and must receive each lifecycle dispatch below.
        localActivityManager = new LocalActivityManager(this, false);
        localActivityManager.dispatchCreate(savedInstanceState);

        if (BaseApplication.getInstance().isImmersiveMode()) {
            applyFullScreen();
        }

        // A copy that is not the task root closes at once. With the Finish extra no content is
        // set; onResume then finishes and onPause exits the application.
        if (!isTaskRoot()) {
            finish();
        } else if (shouldFinish(getIntent(), false)) {

        } else {
            // In this class showSplashView always returns true, so the address layout is only set
            // up when a subclass overrides it to return false.
            if (showSplashView()) {
                // Show the splash view instead of the address picker
                return;
            }

            setContentView(LayoutRes.selectAddress);
            setupTabs();
            setupViews();

        }

    }

    @TargetApi(19)
    protected void applyFullScreen() {
        if (AndroidVersion.getSdkInt() >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(3846);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        // Full screen is applied again whenever the window focus changes.
        if (BaseApplication.getInstance().isImmersiveMode()) {
            applyFullScreen();
        }

    }

    @Override
    protected void onResume() {
        Logger.log(this, "onResume()");
        super.onResume();

        localActivityManager.dispatchResume();

        // Example: Finish true finishes here and Restart is ignored; Finish absent with Restart
        // true starts the next activity on every resume while that intent stays current.
        if (!shouldFinish(getIntent(), true)) {
            if (getIntent().getBooleanExtra("Restart", false)) {
                launchOpeningActivity();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        localActivityManager.dispatchPause(isFinishing());

        if (isFinishing()) {
            // Only a finish requested through the Finish extra exits the application and clears
            // currentAddress; any other finish does neither.
            if (shouldFinish(getIntent(), false)) {
                BaseApplication.getInstance().exit();
                SelectAddressGenActivity.currentAddress = null;

                Uri uriToOpen = getIntent().getParcelableExtra("OpenUriOnExit");
                if (uriToOpen != null) {
                    Intent intent = new Intent("android.intent.action.VIEW", uriToOpen);
                    intent.setFlags(268435456);
                    try {
                        BaseApplication.getInstance().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logger.log(this, e);
                    }
                }
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        localActivityManager.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        localActivityManager.dispatchDestroy(isFinishing());
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);

        // Storing the new intent makes later Finish and Restart checks in onResume read its
        // extras.
        setIntent(newIntent);
    }


    @Override
    public String getScreenName() {
        return getClass().getSimpleName();
    }

    protected boolean shouldFinish(Intent intent, boolean resume) {

        // A missing Finish extra counts as false; only calls with resume true finish, while
        // onCreate and onPause just read the value.
        boolean shouldFinish = intent.getBooleanExtra("Finish", false);
        if (resume && shouldFinish) {
            finish();
        }

        return shouldFinish;

    }

    /**
     * Subclasses may return another class; launchOpeningActivity starts whatever this returns.
     */
    public Class<? extends Activity> getNextActivityClass() {
        return OpeningGenActivity.class;
    }

    protected boolean showSplashView() {
        SpyView spy = new SpyView(this);
        // The splash view's FINISHED event goes to SplashFinishedListener, and returning true
        // makes onCreate skip the address layout.
        spy.addListener(TimerEvent.FINISHED, new SplashFinishedListener(this));
        setContentView(spy);
        return true;
    }

    private void setupTabs() {
        TabHost host = (TabHost) findViewById(IdRes.tabHost);
        // setup needs the local activity manager made in onCreate, or the tabs cannot host their
        // content.
        host.setup(localActivityManager);

        TabHost.TabSpec tabServers = host.newTabSpec("Tab 1");
        tabServers.setIndicator("Servers", getResources().getDrawable(android.R.drawable.ic_menu_view));

        tabServers.setContent(IdRes.serversTab);
        host.addTab(tabServers);

        TabHost.TabSpec tabCustom = host.newTabSpec("Tab 2");
        tabCustom.setIndicator("Custom", getResources().getDrawable(android.R.drawable.ic_menu_edit));
        tabCustom.setContent(IdRes.customTab);
        host.addTab(tabCustom);

    }

    private void setupViews() {

        // SERVERS tab
        // IP filter
        EditText ipFilter = (EditText) findViewById(IdRes.ipFilter);

        // Servers grid
        addressGrid = (GridView) findViewById(IdRes.addressGrid);
        addressGrid.setAdapter(createAddressAdapter());
        // The item click listener gets the IP filter field along with this activity.
        addressGrid.setOnItemClickListener(new AddressItemClickListener(this, ipFilter));

        // CUSTOM tab
        addressField = (EditText) findViewById(IdRes.addressField);
        portField = (EditText) findViewById(IdRes.portField);
        userField = (EditText) findViewById(IdRes.userField);

        confirmButton = (Button) findViewById(IdRes.confirmButton);

        cancelButton = (Button) findViewById(IdRes.cancelButton);
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        autoCheckBox = (CheckBox) findViewById(IdRes.autoCheckBox);
        autoCheckBox.setOnCheckedChangeListener(new AutoCheckedChangeListener(this));

        secureCheckBox = (CheckBox) findViewById(IdRes.secureCheckBox);
        secureCheckBox.setOnCheckedChangeListener(new SecureCheckedChangeListener(this));

        // Gateway type spinner
        Spinner gatewayType = (Spinner) findViewById(IdRes.gatewayType);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, ArrayRes.gatewayTypes,
                android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gatewayType.setAdapter(adapter);
        gatewayType.setOnItemSelectedListener(new GatewayTypeSelectedListener(this));

        // Add button
        Button addButton = (Button) findViewById(IdRes.addButton);
        addButton.setOnClickListener(new AddAddressClickListener(this, ipFilter));

    }

    private ListAdapter createAddressAdapter() {

        // The subclass updates addresses before the labels are read. The adapter holds a separate
        // list of labels, so later changes to addresses do not show until a new adapter is built.
        onAddressesChanged(addresses);

        ArrayList<CharSequence> addressDescriptions = new ArrayList<CharSequence>();
        for (AddressEntry description : addresses) {
            addressDescriptions.add(description.label);
        }

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, LayoutRes.addressItem, addressDescriptions);

        return adapter;
    }

    private void launchOpeningActivity() {
        Intent i = new Intent(this, getNextActivityClass());
        // All extras of the current intent are copied, then screen id 27 is added before the
        // start, which runs with no transition animation.
        i.putExtras(getIntent());
        IntentExtras.putScreenId(i, 27);

        startActivity(i);
        overridePendingTransition(0, 0);
    }

    /**
     * Called with the shared addresses list just before its labels fill the grid; changes made in
     * place are what the grid shows.
     */
    public abstract void onAddressesChanged(ArrayList<AddressEntry> microGridAddressDescriptions);

}
