/*
 * Keeps a user's photos in the photo table, keyed by their server id, and reads them back as Photo
 * objects. save is an upsert: exists looks up the server id, and the row is then either inserted
 * or rewritten through update. saveAll runs that for every list element inside one transaction.
 * queryByParent reads a user's rows in server-id order and moves the cover photo to the front, and
 * the delete methods remove one row, a batch in one transaction, or the whole table. Errors are
 * printed and not passed on.
 */
package com.syvivel.app.db.photo;

import android.database.Cursor;

import com.syvivel.app.db.DatabaseHelperManager;
import com.syvivel.app.db.emoticon.PhotoKind;
import com.syvivel.app.db.table.MePhotoTable;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.lib.db.DbException;

import java.util.ArrayList;
import java.util.List;

public class PhotoDao {

    private static PhotoDao instance = null;
    
    public static PhotoDao getInstance() {
        if (instance == null) {
            instance = new PhotoDao();
        }

        return instance;
    }

    private PhotoDao() {
        
    }
    
    /**
     * Each element is cast to Photo, so a list holding other types throws ClassCastException,
     * which the catch below prints; every photo is written with the same parent value.
     */
    public void saveAll(List list, long parent) {
        if (list == null || list.size() == 0) {
            return;
        }

        try {
            DatabaseHelperManager.getInstance().getDatabase().beginTransaction();
            for (int i = 0; i < list.size(); i++) {
                Photo photo = (Photo) list.get(i);
                save(photo, parent);
            }
            DatabaseHelperManager.getInstance().getDatabase().setTransactionSuccessful();
            DatabaseHelperManager.getInstance().getDatabase().endTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Matches on server id alone, not on the owner, so a photo id stored for one user counts as
     * existing for any other user; the result is true as soon as one row is found.
     */
    public boolean exists(long serverId) {
        String selection = MePhotoTable.serverIdColumn + "=?";
        String[] selectionArgs = new String[] { String.valueOf(serverId)};

        Cursor cursor = DatabaseHelperManager.getInstance().getDatabase()
                .query(MePhotoTable.tableName, null, selection, selectionArgs, null);
        boolean found = cursor != null && cursor.moveToFirst();
        if (cursor != null) {
            cursor.close();
        }
        return found;
    }
    
    public void save(Photo photo, long parent) {
        if (photo == null) {
            return;
        }
        
        try {
            // This is the upsert step: a new server id is inserted, and a known one has its row
            // overwritten with the values from toValues.
            if (!exists(photo.photoId)) {
                DatabaseHelperManager.getInstance().getDatabase().insert(MePhotoTable.tableName,
                        MePhotoTable.toValues(parent, photo));
            } else {
                update(photo, parent);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the user's photos in ascending server-id order, except that the MAIN (cover) photo is
     * moved to the front. With several, the last one read comes first. Example: ids 3, 5 (cover),
     * 9 come back as 5, 3, 9.
     */
    public List queryByParent(long userId) {
        // The id is joined straight into the SQL text; as a long it needs no quoting.
        String selection = MePhotoTable.userIdColumn + "=" + userId;
        String orderBy = MePhotoTable.serverIdColumn + " ASC ";
        Cursor cursor = DatabaseHelperManager.getInstance().getDatabase()
                .query(MePhotoTable.tableName, null, selection, null, orderBy);

        List list = new ArrayList();

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Photo photoInfo = new Photo();
                        photoInfo.url = cursor.getString(cursor.getColumnIndex(MePhotoTable.pictureColumn));
                        photoInfo.thumbUrl = cursor.getString(cursor.getColumnIndex(MePhotoTable.pictureThumbColumn));
                        photoInfo.photoId = cursor.getLong(cursor.getColumnIndex(MePhotoTable.serverIdColumn));
                        photoInfo.type = cursor.getInt(cursor.getColumnIndex(MePhotoTable.statusColumn));
                        // The status column is what was read into type, so this compares the
                        // stored status with MAIN.
                        if (photoInfo.type == PhotoKind.MAIN) {
                            list.add(0, photoInfo);
                        } else {
                            list.add(photoInfo);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    public void deleteAll() {
        try {
            // Passing no selection removes every row in the table, for all users.
            DatabaseHelperManager.getInstance().getDatabase().delete(MePhotoTable.tableName, null, null);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过服务端id删除照片
     *
     * @param id
     */
    public void deleteById(long id) {
        String selection = MePhotoTable.serverIdColumn + "=" + id;
        try {
            DatabaseHelperManager.getInstance().getDatabase()
                    .delete(MePhotoTable.tableName, selection, null);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 通过服务端id列表批量删除照片
     *
     * @param ids
     */
    public void deleteByIds(List ids) {
        if (ids == null || ids.size() == 0) {
            return;
        }
        try {
            DatabaseHelperManager.getInstance().getDatabase().beginTransaction();
            for (int i = 0; i < ids.size(); i++) {
                // Each id is unboxed from Long, so a null or non-Long element throws and is caught
                // below. deleteById swallows its own DbException, so those failures still let the
                // transaction be marked successful.
                deleteById((Long) ids.get(i));
            }
            DatabaseHelperManager.getInstance().getDatabase().setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // endTransaction sits in finally so the transaction is closed even when a cast fails
            // partway; if setTransactionSuccessful was not reached, the batch is rolled back.
            DatabaseHelperManager.getInstance().getDatabase().endTransaction();
        }
    }

    public void update(Photo photo, long parent) {
        if (photo == null) {
            return;
        }

        try {
            // Matches the row by server id only, so every row with that id gets the new values,
            // including the parent passed in.
            DatabaseHelperManager.getInstance().getDatabase().update(MePhotoTable.tableName,
                    MePhotoTable.toValues(parent, photo),
                    MePhotoTable.serverIdColumn  + "=?",
                    new String[]{String.valueOf(photo.photoId)});
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
