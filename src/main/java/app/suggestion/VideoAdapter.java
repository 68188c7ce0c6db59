/*
 * Supplies the video grid cells the same way the image adapter does, but from the external video
 * content URI, and adds a minutes:seconds duration label to each cell. One instance is kept in
 * sharedInstance and reused by every VideoGridFragment. startVideoAsUser is a separate static
 * helper that opens a video in a viewer activity for a given user by calling
 * Context.startActivityAsUser through reflection.
 */
package app.suggestion;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.UserHandle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.media.cache.TaggedHolder;
import model.VideoSelectionItem;
import app.util.ApplicationUtil;
import app.util.MediaUris;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import java.util.concurrent.TimeUnit;

public final class VideoAdapter extends Adapter {
    public static final Uri VIDEOS_URI = Uri.parse("content://0@media/external/video/media");
    public static VideoAdapter sharedInstance;
    public ArrayList items;
    public TaggedHolder host;
    public int selectedCount;
    public ArrayList movingIds;
    public int spanCount;
    public boolean swipeActive;
    public boolean startingVideo;
    public float downX;
    public float downY;
    public float moveX;

    /**
     * A null context only logs and returns. Any failure of the reflective lookup or call is caught
     * and logged, so the caller gets no signal either way.
     */
    public static void startVideoAsUser(Long videoId, Context context, UserHandle userHandle) {
        Log.d("g", "startActivityAsUser in SDK start ");
        if (context == null) {
            Log.d("g", "context is null ");
            return;
        }
        try {
            Object[] args = new Object[2];
            Intent intent = new Intent("android.intent.action.VIEW");
            args[0] = intent;
            args[1] = userHandle;
            Context appContext = ApplicationUtil.appContext;
            intent.setDataAndType(Uri.withAppendedPath(MediaUris.videoExternalUri, videoId.toString()), "video/*");
            // NEW_TASK is required to start an activity from a context that is not itself an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Class[] parameterTypes = new Class[2];
            parameterTypes[0] = Intent.class;
            parameterTypes[1] = UserHandle.class;
            // getDeclaredMethod on Context finds the method only where Context itself declares it;
            // otherwise NoSuchMethodException lands in the catch below.
            Context.class.getDeclaredMethod("startActivityAsUser", parameterTypes).invoke(context, args);
        } catch (Exception e) {
            Log.e("g", "Fail to startActivityAsUser in SDK ");
            e.printStackTrace();
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final void onBindViewHolder(ViewHolder itemViewHolder, int position) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder) itemViewHolder;
        Long id = ((VideoSelectionItem) this.items.get(position)).id;
        RequestBuilder request = Glide.with(mediaViewHolder.thumbnail).load(Uri.withAppendedPath(VIDEOS_URI, id.toString()))
                .error(2131099806).dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).clone();
        request.thumbnail(0.2f);
        request.into(mediaViewHolder.thumbnail);
        long duration = ((VideoSelectionItem) this.items.get(position)).duration;
        // Example: 125000 ms gives 2 whole minutes and 125 - 120 = 5 seconds, shown as 2:05;
        // minutes never roll into hours, so 3725000 ms reads 62:05.
        String str = String.format("%d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
        mediaViewHolder.durationContainer.setVisibility(View.VISIBLE);
        mediaViewHolder.durationText.setText(str);
        boolean selected = ((VideoSelectionItem) this.items.get(position)).selected;
        mediaViewHolder.checkBox.setChecked(selected);
        mediaViewHolder.durationText.setVisibility(View.VISIBLE);
        mediaViewHolder.thumbnail.setOnClickListener(new CheckBoxClickListener(this, mediaViewHolder, position, 1));
        mediaViewHolder.thumbnail.setOnTouchListener(new SelectionTouchListener(this, position, 1));
        mediaViewHolder.actionButton.setOnClickListener(new ItemClickListener(this, position, 1));
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558450, parent, false), this.spanCount, parent.getContext());
    }
}
