/*
 * Fills each row of an app list from an AppModel held by the base adapter. A row shows the name,
 * size, download count and an icon that Universal Image Loader fetches from the model's URL. Rows
 * are reused through a ViewHolder kept as the view's tag. The row's button shows a short toast and
 * then starts a sliced download of the app's URL through UpdateManager; it does nothing when the
 * URL is empty.
 */
package com.ixladex.app.chdict.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixladex.app.chdict.R;
import com.ixladex.app.chdict.model.AppModel;
import com.ixladex.app.chdict.update.UpdateManager;

public class AppListAdapter extends BaseListAdapter<AppModel> {

    /**
     * Kept alongside the base class's context because the click handler needs an Activity for the
     * toast and for UpdateManager.
     */
    private Activity mContext;

    public AppListAdapter(Activity context) {
        super(context);
        mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        // Final so the click listener created below can capture it; since each bind attaches a new
        // listener, a recycled row's button acts on its current item, not the old one.
        final AppModel appModel;
        final ViewHolder viewHolder;
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_app,null);

            viewHolder.ivIcon = (ImageView)convertView.findViewById(R.id.iv_icon);
            viewHolder.tvTitle = (TextView)convertView.findViewById(R.id.tv_title);
            viewHolder.tvSize = (TextView)convertView.findViewById(R.id.tv_size);
            viewHolder.tvDownloads = (TextView)convertView.findViewById(R.id.tv_downloads);
            viewHolder.tvProgress = (TextView)convertView.findViewById(R.id.tv_value);

            viewHolder.ivButton = (ImageView)convertView.findViewById(R.id.tv_button);
            convertView.setTag(viewHolder);

        } else {
            // A recycled row keeps its earlier contents until each field is set again below.
            viewHolder = (ViewHolder)convertView.getTag();
        }

        appModel = getItem(position);

        // The title is set on every bind with no empty check, so it always replaces a recycled
        // row's title.
        viewHolder.tvTitle.setText(appModel.getAppName());

        String size = appModel.getAppSize();
        // An empty size clears the text that a recycled row already had.
        if(!TextUtils.isEmpty(size)) {
            viewHolder.tvSize.setText(size);
        } else {
            viewHolder.tvSize.setText("");
        }

        String appIcon = appModel.getAppIcon();

        // A non-empty icon URL is handed to the image loader, which fills the ImageView when the
        // image arrives.
        if(!TextUtils.isEmpty(appIcon)) {
            ImageLoader.getInstance().displayImage(appIcon,viewHolder.ivIcon);
        } else {
            // Cancelling first stops an earlier load for this reused ImageView from later
            // overwriting the default icon.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivIcon);
            viewHolder.ivIcon.setImageResource(R.drawable.ic_app);
        }

        // Concatenating with an empty string turns the count into a string, so setText shows the
        // number itself.
        viewHolder.tvDownloads.setText(""+appModel.getDownloadCount());

        viewHolder.ivButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = appModel.getDownloadUrl();
                if(!TextUtils.isEmpty(url)) {
                    Toast.makeText(mContext,"开始下载,请稍后...",Toast.LENGTH_SHORT).show();

                    // The instance call comes before the static download call and is passed the
                    // activity; its returned value is not kept.
                    UpdateManager.getInstance(mContext);
                    UpdateManager.sliceDownload(url);
                }
            }
        });
        return convertView;
    }


    /**
     * Holds the row's child views, found once when the row is inflated, so later binds skip the
     * findViewById lookups.
     */
    private static class ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvSize;
        TextView tvDownloads;
        TextView tvProgress;
        TextView tvPos;

        ImageView ivButton;
    }
}
