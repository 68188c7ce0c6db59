package app.suggestion;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.UserHandle;
import android.util.Log;
import android.view.LayoutInflater;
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

/**
 * Grid adapter for video items. A single static instance is shared by every VideoGridFragment.
 */
public final class VideoAdapter extends Adapter {
    public static final Uri VIDEOS_URI = Uri.parse("content://0@media/external/video/media");
    public static VideoAdapter sharedInstance;
    public ArrayList items;
    public TaggedHolder host;
    public int selectedCount;
    public ArrayList selectedIds;
    public int spanCount;
    public boolean swipeActive;
    public boolean clickConsumed;
    public float downX;
    public float downY;
    public float moveX;

    /**
     * Opens the video in a viewer as the given user by calling Context.startActivityAsUser through
     * reflection. A null context logs and returns early.
     */
    public static void startVideoAsUser(Long l8, Context context, UserHandle userHandle) {
        Log.d("g", "startActivityAsUser in SDK start ");
        if (context == null) {
            Log.d("g", "context is null ");
            return;
        }
        // Any failure is logged and swallowed, so the caller never sees an exception. That covers
        // a missing method, a failed call, or a null id throwing inside toString.
        try {
            Object[] objArr = new Object[2];
            Intent intent = new Intent("android.intent.action.VIEW");
            objArr[0] = intent;
            objArr[1] = userHandle;
            Context appContext = ApplicationUtil.appContext;
            intent.setDataAndType(Uri.withAppendedPath(MediaUris.videoExternalUri, l8.toString()), "video/*");
            intent.setFlags(268435456);
            Class[] clsArr = new Class[2];
            clsArr[0] = Intent.class;
            clsArr[1] = UserHandle.class;
            Context.class.getDeclaredMethod("startActivityAsUser", clsArr).invoke(context, objArr);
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
    public final long getItemId(int i9) {
        // The item id is its position, so ids shift whenever the list changes.
        return (long) i9;
    }

    @Override
    public final void onBindViewHolder(ViewHolder itemViewHolder, int i9) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder) itemViewHolder;
        Long id = ((VideoSelectionItem) this.items.get(i9)).id;
        RequestBuilder request = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(mediaViewHolder.thumbnail).load(Uri.withAppendedPath(VIDEOS_URI, id.toString()))
                .error(2131099806)).dontAnimate()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).clone();
        request.thumbnail(0.2f);
        request.into(mediaViewHolder.thumbnail);
        long j8 = ((VideoSelectionItem) this.items.get(i9)).duration;
        // Formats as minutes:seconds with no hour field. Example: 125000 ms gives "2:05", and
        // 3725000 ms gives "62:05".
        String str = String.format("%d:%02d", TimeUnit.MILLISECONDS.toMinutes(j8), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(j8) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(j8))));
        mediaViewHolder.durationContainer.setVisibility(0);
        mediaViewHolder.durationText.setText(str);
        boolean z10 = ((VideoSelectionItem) this.items.get(i9)).selected;
        mediaViewHolder.checkBox.setChecked(z10);
        mediaViewHolder.durationText.setVisibility(0);
        // Kind 1 selects the video branch in SelectionTouchListener and the other listeners. The
        // position is captured per bind.
        mediaViewHolder.thumbnail.setOnClickListener(new CheckBoxClickListener(this, mediaViewHolder, i9, 1));
        mediaViewHolder.thumbnail.setOnTouchListener(new SelectionTouchListener(this, i9, 1));
        mediaViewHolder.actionButton.setOnClickListener(new ItemClickListener(this, i9, 1));
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i9) {
        // spanCount must be set and non-zero before the first holder is created. updateItems sets
        // it.
        return new MediaViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(2131558450, recyclerView, false), this.spanCount, recyclerView.getContext());
    }
}
