/*
 * Fills grid cells with a title, an optional subtitle and an icon, one cell per entry of the
 * activity_titles array, and uses positions as ids. For icons, getView uses the loader's cached
 * drawable when there is one. Otherwise it queues an IconRequest for the position, starts the
 * loader's worker thread if needed, and leaves the thumbnail empty. release and updateResources
 * hand the loader's typed array lifecycle to the loader.
 */
package com.mivorio.dev1785.app54397;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fills the dashboard GridView
 */
public final class DashboardGridAdapter extends BaseAdapter {
  private final Context context;
  protected final LayoutInflater inflater;
  protected int layoutRes;
  protected int thumbnailViewId;
  protected int titleViewId;
  protected int subtitleViewId;  
  private TypedArray typedArray;
  /**
   * Stays null when the context has no resources.
   */
  private ActivityIconLoader imageLoader = null; // for icon async loading
  private Bitmap placeholder = null;
  /**
   * Secondary color from resources, or the fallback literal when the resources or the color are
   * missing.
   */
  private int defaultColor;
  private String[] titles;
  private String[] subtitles;
  
  public DashboardGridAdapter(Context context) {
    super();
    this.context = context;
    inflater = LayoutInflater.from(context);
    layoutRes = R.layout.mivorio_dashboard_buttongrid_row;
    thumbnailViewId = R.id.dashboard_thumbnail;
    titleViewId = R.id.dashboard_title;
    subtitleViewId = R.id.dashboard_subtitle;

    Resources res = context.getResources();
    if (res != null) {
      titles = res.getStringArray(R.array.activity_titles);
      subtitles = res.getStringArray(R.array.activity_subtitles);
      imageLoader = new ActivityIconLoader(new LruDrawableCache(context), context);
      try {
        defaultColor = res.getColor(R.color.secondary_color);
      } catch (Resources.NotFoundException e) {
          defaultColor = 0xff0084c1; 
      }
    } else {
      defaultColor = 0xff0084c1;
    }
  }
  
  /**
   * Releases the held resources
   */
  public final void release() {
    if (typedArray != null) {
      typedArray.recycle();
    }
    if (imageLoader != null) {
      imageLoader.recycleTypedArray();
    }
  }

  /**
   * Passes changed resources on to the icon loader
   */
  public final void updateResources(Context context) {
    // Does nothing without a context, loader or resources; otherwise the loader reads its typed
    // array again from the new resources.
    if (context != null && imageLoader != null) {
      Resources res = context.getResources();
      if (res != null) {
        imageLoader.reloadTypedArray(res);
      }
    }
  }

  @Override
  public final int getCount() {
    // Counts the titles array; subtitles is indexed by the same position, so it needs at least as
    // many entries.
    return titles.length;
  }

  @Override
  public final Object getItem(int position) {
    return null;
  }

  @Override
  public final long getItemId(int position) {
    // The item set is fixed, so positions serve as stable ids.
    return position;
  }
  @Override
  public final boolean hasStableIds() {
    return true;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      // A new cell stores a ViewHolder in its tag, so recycled cells skip the findViewById
      // lookups.
      convertView = inflater.inflate(layoutRes, parent, false);
      
      if (convertView != null) {
        ViewHolder holder = new ViewHolder();
        holder.titleView = (TextView) convertView.findViewById(titleViewId);
        holder.subtitleView = (TextView) convertView.findViewById(subtitleViewId);
        holder.thumbnailView = (ImageView) convertView.findViewById(thumbnailViewId);

        convertView.setTag(holder);
      }
    }

    if (convertView != null) {
      ViewHolder holder = (ViewHolder) convertView.getTag();
      if (holder != null) {
        if (holder.thumbnailView != null) {
          SoftImageTarget target = new SoftImageTarget(holder.thumbnailView, position);
          // The thumbnail is tagged with the position its icon is awaited for; the tag is cleared
          // when a drawable is set directly.
          holder.thumbnailView.setTag(Integer.valueOf(position));
          
          ActivityIconLoader loader = imageLoader;
          Drawable drawable = null;
          if (loader.cache.hasDrawable(position)) {
            drawable = loader.cache.getDrawable(position);
          }
          if (drawable == null) {
            // queue the icon and make sure the worker thread runs
            IconRequest request = new IconRequest(loader);
            request.iconId = position;
            request.target = target;
            // Adding to the queue and deciding whether to start or restart the thread happen as
            // one step under the worker object's monitor.
            synchronized (loader.worker) {
              loader.queue.add(request);
              // A Thread can be started only once. A worker that has found the queue empty is
              // replaced by a new thread on the same runnable, even before its thread has ended.
              if (loader.thread.getState() == Thread.State.NEW) {
                loader.thread.start();
              } else if (!loader.workerRunning) {
                loader.thread = new Thread(loader.worker);
                loader.thread.start();
              }
              // Set after the start, so later calls do not start another thread until
              // workerRunning is cleared.
              loader.workerRunning = true;
            }
          }
          if (drawable != null) {
            holder.thumbnailView.setImageDrawable(drawable);
            holder.thumbnailView.setTag(null); // unbind
          } else {
            // Clears any icon a recycled cell may still show from another position.
            holder.thumbnailView.setImageBitmap(null);
          }
        }
        
        if (holder.subtitleView != null) {
          String subtitle = subtitles[position];
          holder.subtitleView.setText(subtitle);
          // An empty subtitle hides its view so the cell shows only the title; VISIBLE is set
          // again because a recycled cell may have hidden it.
          if (subtitle.equals("")) {
            holder.subtitleView.setVisibility(View.GONE);
          } else {
            holder.subtitleView.setVisibility(View.VISIBLE);
          }
        }
        
        if (holder.titleView != null) {
          holder.titleView.setText(titles[position]);
        }
      }
    }
    return convertView;
  }

}
