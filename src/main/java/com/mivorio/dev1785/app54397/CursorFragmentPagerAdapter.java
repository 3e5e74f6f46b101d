/*
 * Pager adapter that builds one fragment per cursor row through the subclass's createFragment.
 * Each instantiated fragment is recorded against its row's _id. After swapCursor rebuilds the
 * id-to-position map, getItemPosition combines the two maps so that pages follow their rows when
 * rows move and are dropped when their row is gone.
 */
package com.mivorio.dev1785.app54397;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class CursorFragmentPagerAdapter extends FragmentPagerAdapter {

    protected Context context;
    protected Cursor cursor;
    protected boolean cursorValid;
    protected int idColumn;

    /**
     * Maps row id to position and is rebuilt on each swap. It stays null until the first swap, or
     * while the cursor is null, which makes getItemPosition return POSITION_NONE for every page.
     */
    protected SparseIntArray positionMap;
    protected HashMap<Object, Integer> fragmentIds = new HashMap<Object, Integer>();

    public CursorFragmentPagerAdapter(Context context, FragmentManager fm, Cursor cursor) {
        super(fm);
        boolean cursorValid = cursor != null;
        this.cursor = cursor;
        this.cursorValid = cursorValid;
        this.context = context;
        
        this.idColumn = cursorValid ? cursor.getColumnIndexOrThrow("_id") : -1;
    }

    /**
     * Takes the new cursor, maps each row id to its position so that open pages follow their
     * rows, and returns the old cursor, which the caller closes.
     */
    public Cursor swapCursor(Cursor newCursor) {
        // Swapping in the same cursor changes nothing and returns null, so the caller doesn't
        // close the cursor still in use.
        if (newCursor == cursor) {
            return null;
        }
        Cursor oldCursor = cursor;
        cursor = newCursor;
        cursorValid = newCursor != null;
        positionMap = null;
        if (cursorValid) {
            idColumn = newCursor.getColumnIndexOrThrow("_id");
            positionMap = new SparseIntArray(newCursor.getCount());
            // moveToPosition returns false past the last row, which ends the loop. For example,
            // rows with ids 7 and 3 map 7→0 and 3→1.
            for (int position = 0; newCursor.moveToPosition(position); position++) {
                positionMap.put(newCursor.getInt(idColumn), position);
            }
        }
        notifyDataSetChanged();
        return oldCursor;
    }

    public abstract Fragment createFragment(Context context, Cursor cursor);
    
    @Override
    public int getCount() {
        if (!cursorValid) {
            // no cursor, no data
            return 0;
        } else {
            return cursor.getCount();
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (!cursorValid) {
            // no cursor, return null
            return null;
        } else {
            // get cursor ready
            cursor.moveToPosition(position);
            // createFragment reads the row the cursor was just moved to.
            return createFragment(context, cursor);
        }
    }


    @Override
    public long getItemId(int position) {
        // The row id becomes the item id, which FragmentPagerAdapter uses to tag its fragments, so
        // a row's fragment is found again after rows reorder.
        if (cursorValid && cursor.moveToPosition(position)) {
            return cursor.getInt(idColumn);
        } else {
            return super.getItemId(position);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        Integer id = fragmentIds.get(object);
        if (id == null || positionMap == null) {
            return PagerAdapter.POSITION_NONE;
        } else {
            // Returns the row's new position. If the id is absent from the new cursor it returns
            // POSITION_NONE, and the pager removes that page.
            return positionMap.get(id, PagerAdapter.POSITION_NONE);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (!cursorValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }

        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        int id = cursor.getInt(idColumn);
        
        // The id is read before the superclass call, so the returned fragment, reused or new, is
        // recorded against this position's row.
        Object o = super.instantiateItem(container, position);

        fragmentIds.put(o, id);

        return o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Forgets the fragment's row id, so the map holds only live pages.
        fragmentIds.remove(object);

        super.destroyItem(container, position, object);
    }

}
