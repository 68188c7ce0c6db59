/*
 * Supplies thumbnail tiles for image suggestions (kind 0) or video suggestions (other kinds). The
 * public fields context, items, totalCount and visibleCount must be set before use: getCount and
 * getItem read items, and getView casts context to Activity to inflate tiles. Recycled tiles keep
 * a SuggestionViewHolder as their tag, and Glide loads each thumbnail from a media URI built from
 * the item's id.
 */
package app.suggest;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.samsung.android.aliveprivacy.R;

import java.util.List;

import com.bumptech.glide.Glide;

import app.util.ApplicationUtil;
import app.util.MediaUris;
import media.suggestion.ImageSuggestion;
import media.suggestion.VideoSuggestion;

public final class SuggestionAdapter extends BaseAdapter {

	public static SuggestionAdapter imageAdapter, videoAdapter;

	public final int kind;

	public SuggestionAdapter(int k) {
		super();
		kind=k;
	}

	public Context context;
	/**
	 * Raw list. Kind 0 casts its elements to ImageSuggestion and other kinds to VideoSuggestion,
	 * so a wrong element type fails in getView.
	 */
	public List items;
	/**
	 * totalCount is compared with visibleCount to size the overflow badge on the last visible
	 * tile.
	 */
	public int totalCount;
	public int visibleCount;

	@Override
	public final int getCount() {
		switch (kind) {
		case 0:
			return items.size();
		default:
			return items.size();
		}
	}

	@Override
	public final Object getItem(int position) {
		switch (kind) {
		case 0:
			return  items.get(position);
		default:
			return  items.get(position);
		}
	}

	@Override
	public final long getItemId(int position) {
		switch (kind) {
		case 0:
			return  position;
		default:
			return  position;
		}
	}

	@Override
	public final View getView(int position, View v, ViewGroup parent) {
		SuggestionViewHolder v2;
		int c;
		Uri u;
		String s0;
		int p;
		switch (kind) {
		case 0: {
			// A new tile is inflated only when no view is offered for reuse. A reused view already
			// carries its holder as its tag.
			if (v == null) {
				v = ((Activity) context).getLayoutInflater().inflate(R.layout.suggestion_tile, parent, false);
				v2 = new SuggestionViewHolder(v);
				v.setTag(v2);
			} else {
				v2 = (SuggestionViewHolder) v.getTag();
			}
			u = ApplicationUtil.getImageUri(((ImageSuggestion) items.get(position)).mediaId);
			c = visibleCount - 1;
			Glide.with(v2.thumbnail).load(u).placeholder(R.drawable.a_transparent).into(v2.thumbnail);
			// A recycled tile drops the badge it showed before
			v2.countLabel.setVisibility(View.GONE);
			// For example, with visibleCount 4 and totalCount 10, position 3 gets "+7" (10 - 3).
			// With totalCount 4, 4 - 3 = 1 fails the test and no badge is shown.
			if (position == c) {
				p=c;
				// Shown only while more suggestions exist than tiles
				if(totalCount - p > 1) {
					p = totalCount - (visibleCount - 1);
					s0 = "+".concat(String.valueOf(p));
					v2.countLabel.setText(s0);
					v2.countLabel.setVisibility(View.VISIBLE);
				}
			}	
			return v;
		}
		default: {
			if (v == null) {
				v = ((Activity) context).getLayoutInflater().inflate(R.layout.suggestion_tile, parent, false);
				v2 = new SuggestionViewHolder(v);
				v.setTag(v2);
			} else {
				v2 = (SuggestionViewHolder) v.getTag();
			}
			Long videoId = ((VideoSuggestion) items.get(position)).videoId;
			u = Uri.withAppendedPath(MediaUris.videoExternalUri, videoId.toString());
			c = visibleCount - 1;
			Glide.with(v2.thumbnail).load(u).placeholder(R.drawable.a_transparent).into(v2.thumbnail);
			// Video tiles always show the overlay container. Image tiles never touch it, so there
			// it keeps the layout's visibility.
			v2.overlay.setVisibility(View.VISIBLE);
			v2.countLabel.setVisibility(View.GONE);
			if (position == c) {
				p=c;
				if (totalCount - p > 1) {
					p = totalCount - (visibleCount - 1);
					s0 = "+".concat(String.valueOf(p));
					v2.countLabel.setText(s0);
					v2.countLabel.setVisibility(View.VISIBLE);
				}
			}
			return v;
		}
		}
	}
}
