/*
 * On click, starts TermsActivity, using the owning SettingsActivity as both context and launcher.
 */
package net.norlara;

import android.content.Intent;
import android.view.View;

import com.SettingsActivity;
import com.TermsActivity;

public class OpenWebClickListener implements View.OnClickListener {
    final SettingsActivity owner;

    public OpenWebClickListener(SettingsActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner, TermsActivity.class);
        owner.startActivity(intent);
    }
}
