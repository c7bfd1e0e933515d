package app.settings2;

import androidx.lifecycle.Observer;

import com.valrebex.create.presentation.settings.fragment.SettingsMainFragment;
import com.vimeocreate.videoeditor.moviemaker.R;

import dialog.DialogHelper;

import kotlin.Unit;

public final class ManageSubscriptionsObserver<T> implements Observer {

  public final SettingsMainFragment fragment;

    public ManageSubscriptionsObserver(SettingsMainFragment settingsMainFragment) {
        this.fragment = settingsMainFragment;
    }

    /**
     * Every emission shows the manage-subscriptions dialog from resources under tag
     * DIALOG_MANAGE_SUBSCRIPTIONS; the Unit value carries nothing.
     */
    @Override
    public final void onChanged(Object obj) {
        Unit unit = (Unit) obj;

        int defaultFlag = SettingsMainFragment.defaultFlag;
        SettingsMainFragment settingsMainFragment = this.fragment;
        // A null fragment fails here before any dialog is shown.
        settingsMainFragment.getClass();
        DialogHelper.showDialogFromResources(settingsMainFragment, "DIALOG_MANAGE_SUBSCRIPTIONS", 0, R.string.settings_manage_subscriptions_from_web_dialog_message, 0, null, 116);
    }
}
