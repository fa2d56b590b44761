/*
 * Routes the main screen's popup menu choices to actions on MainActivity and always reports the
 * click as handled.
 */
package ui;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.belbenor.autobgchanger.photoeditor.R;
import com.belbenor.autobgchanger.photoeditor.activities.MainActivity;
import com.google.android.ump.UserMessagingPlatform;

/** The popup menu: privacy options form, feedback, share the app. */
public final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final MainActivity activity;

    public PopupMenuItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.privacy_options) {
            // A fresh gathering listener runs after the privacy form closes, so ads may start and
            // the menu refreshes just as after the first consent.
            UserMessagingPlatform.showPrivacyOptionsForm(activity, new ConsentGatheringListener(activity));
        } else if (id == R.id.feedback) {
            activity.mail(null);
        } else {
            activity.privacy(null);
        }
        return true;
    }
}
