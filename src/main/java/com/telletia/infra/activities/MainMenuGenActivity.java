/*
 * Base for the main menu screen. It registers with the application as the main menu and applies
 * text formatting when the string table's config enables it. On later resumes, account-info data
 * or a logged-in connection, it asks for account info, checks the daily bonus or runs a table
 * navigation left pending. firstResume holds back the account request on the first onResume, so
 * account info is only re-requested when the user comes back to the menu while logged in.
 */
package com.telletia.infra.activities;

import android.content.Intent;

import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;

import alnovio.BaseMessage;
import alnovio.ClientConfig;
import alnovio.ConnectedMessage;
import alnovio.DeviceUtils;
import alnovio.ErrorType;
import alnovio.IdRes;
import alnovio.LayoutRes;
import alnovio.Logger;
import alnovio.MessageKind;
import alnovio.TableNavigator;
import alnovio.TextFormatter;

public abstract class MainMenuGenActivity extends BaseActivity {

    protected boolean firstResume = true;

    public abstract int getLayoutId();

    @Override
    public void initLayout() {
        setContentView(LayoutRes.mainMenu);
    }

    @Override
    public boolean isMainMenu() {
        return true;
    }

    @Override
    protected void attachToApplication() {
        // True marks this activity as the main menu; the opening screen registers with false.
        BaseApplication.getInstance().registerActivity(this, true);
    }

    @Override
    public void initActivity2() {
        Logger.log(this, "initActivity()");
        super.initActivity2();

        ClientConfig p = BaseApplication.getInstance().getStringTable().getConfig();

        // A null config means no formatting is applied.
        if (p != null && p.isFormattingEnabled()) {
            TextFormatter.apply(BaseApplication.getInstance().getFormatterSource(), BaseApplication.getInstance().getFormatterTarget(), false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: the first onResume sees firstResume true and sends no request; every later
        // onResume while logged in sends one.
        boolean notFirstTime = !firstResume;
        Logger.log(this, "notFirstTime=", notFirstTime, "isLoggedIn=", DeviceUtils.isLoggedIn());
        if (notFirstTime && DeviceUtils.isLoggedIn()) {
            Logger.log(this, "-------->>>> requesting AccountInfo...");
            BaseApplication.getInstance().getAccountManager().requestAccountInfo();
        }

        firstResume = false;

        // The daily bonus is checked on every resume, the first one included.
        checkDailyBonus();
    }

    @Override
    public void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // An Account extra of true asks for fresh account info; a missing extra counts as false.
        boolean goToAccount = intent.getBooleanExtra("Account", false);

        Logger.log(this, "onNewIntent FLAG_TO_ACCOUNT", goToAccount);

        if (goToAccount) {
            BaseApplication.getInstance().getAccountManager().requestAccountInfo();
        }

    }

    @Override
    public void onDataReceived2(BaseMessage msg) {
        MessageKind messageKind = msg.getKind();
        // Only kinds in the error type group are cast to ErrorType, so other message kinds never
        // reach the cast.
        if (messageKind.getId() == IdRes.errorTypeGroup) {
            ErrorType sm = (ErrorType) messageKind;
            switch (sm) {
                case ACCOUNT_INFO:
                    // When an account info reply arrives, a navigation left pending runs with
                    // LEAVE_TABLE; with nothing pending this does nothing.
                    if (TableNavigator.INSTANCE.hasPendingNavigation()) {
                        TableNavigator.INSTANCE.navigate(this, ErrorType.LEAVE_TABLE);
                    }
                    break;
                default:
                    break;
            }
        }

        // The base handling runs after the check, for every message kind.
        super.onDataReceived2(msg);

    }

    @Override
    public void onConnected(ConnectedMessage msg) {
        super.onConnected(msg);

        boolean isLoggedIn = msg.isLoggedIn();
        // Only a logged-in connection checks the daily bonus and runs a pending navigation.
        if (isLoggedIn) {

            checkDailyBonus();
            if (TableNavigator.INSTANCE.hasPendingNavigation()) {
                TableNavigator.INSTANCE.navigate(this, ErrorType.LEAVE_TABLE);
            }

        }

    }

}
