package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Binding for one share destination row of the insights: icon, name, status, plays, the share button, the status icon that opens the post and the publish progress.
 */
public final class ItemInsightsModelV2Binding implements ViewBinding {

    public final View root;

    public final ImageView socialInfoIcon;

    public final TextView socialInfoName;

    public final TextView socialStatusInfo;

    public final TextView socialInfoPlaysTextview;

    public final View socialShareView;

    public final ImageView socialInfoStatusIcon;

    public final ProgressBar socialInfoPublishProgress;

    private ItemInsightsModelV2Binding(View root, ImageView socialInfoIcon, TextView socialInfoName, TextView socialStatusInfo, TextView socialInfoPlaysTextview, View socialShareView, ImageView socialInfoStatusIcon, ProgressBar socialInfoPublishProgress) {
        this.root = root;
        this.socialInfoIcon = socialInfoIcon;
        this.socialInfoName = socialInfoName;
        this.socialStatusInfo = socialStatusInfo;
        this.socialInfoPlaysTextview = socialInfoPlaysTextview;
        this.socialShareView = socialShareView;
        this.socialInfoStatusIcon = socialInfoStatusIcon;
        this.socialInfoPublishProgress = socialInfoPublishProgress;
    }

    public static ItemInsightsModelV2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.item_insights_model_v2, parent, attachToParent));
    }

    public static ItemInsightsModelV2Binding bind(View view) {
        int id = R.id.social_info_icon;
        ImageView socialInfoIcon = ViewBindings.findChildViewById(view, id);
        if (socialInfoIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.social_info_name;
        TextView socialInfoName = ViewBindings.findChildViewById(view, id);
        if (socialInfoName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.social_status_info;
        TextView socialStatusInfo = ViewBindings.findChildViewById(view, id);
        if (socialStatusInfo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.social_info_plays_textview;
        TextView socialInfoPlaysTextview = ViewBindings.findChildViewById(view, id);
        if (socialInfoPlaysTextview == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.social_share_view;
        View socialShareView = ViewBindings.findChildViewById(view, id);
        if (socialShareView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.social_info_status_icon;
        ImageView socialInfoStatusIcon = ViewBindings.findChildViewById(view, id);
        if (socialInfoStatusIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.social_info_publish_progress;
        ProgressBar socialInfoPublishProgress = ViewBindings.findChildViewById(view, id);
        if (socialInfoPublishProgress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new ItemInsightsModelV2Binding(view, socialInfoIcon, socialInfoName, socialStatusInfo, socialInfoPlaysTextview, socialShareView, socialInfoStatusIcon, socialInfoPublishProgress);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
