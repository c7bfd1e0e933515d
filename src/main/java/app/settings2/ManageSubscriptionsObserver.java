/*
 * On each value received, shows a dialog with a single OK button telling the user to manage
 * subscriptions from the web, under the tag "DIALOG_MANAGE_SUBSCRIPTIONS".
 */
package app.settings2;

import androidx.lifecycle.Observer;

import com.valrebex.create.presentation.settings.fragment.SettingsMainFragment;
import com.vimeocreate.videoeditor.moviemaker.R;

import dialog.DialogHelper;

public final class ManageSubscriptionsObserver implements Observer<Object> {

  public final SettingsMainFragment fragment;

    public ManageSubscriptionsObserver(SettingsMainFragment settingsMainFragment) {
        this.fragment = settingsMainFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // requireNonNull throws NullPointerException before any dialog work starts if the observer
        // was built with a null fragment.
        SettingsMainFragment settingsMainFragment = java.util.Objects.requireNonNull(this.fragment);
        DialogHelper.INSTANCE.showDialogFromResources(settingsMainFragment, "DIALOG_MANAGE_SUBSCRIPTIONS", 0,
                R.string.settings_manage_subscriptions_from_web_dialog_message, R.string.dialog_button_ok, null, true);
    }
}
