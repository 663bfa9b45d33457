/*
 * Keeps food records in memory and on disk, one file per record named by its id, inside a "food"
 * subfolder of the given database path. loadRecords reads each file in that folder and parses it
 * with FoodRecord.fromBinary, then posts a refresh event. saveRecord and removeById change both
 * the list and the files while holding lock(), and they call listeners directly. Refresh and clear
 * events go through postEvent, which sends them to the main thread by a Handler when raised on
 * another thread. Lookups return copies, and lists come back sorted by FoodRecord's natural order.
 */
package com.alritix.android.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.geo.Coordinates;
import app.geo.GeoHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class FoodRecordStore extends BaseRecordStore {

    /**
     * Null until loadRecords runs, and null again after clear. After a load it follows the order
     * that listFiles returns.
     */
    private ArrayList<FoodRecord> records;

    /**
     * release sets this to null, after which addListener and removeListener do nothing.
     */
    private ArrayList<RecordListener> listeners;

    /**
     * postEvent sends background events through this as messages. release sets it to null so that
     * later background events are dropped.
     */
    private Handler handler = new StoreHandler(this);


    public FoodRecordStore(Context aContext, String database, DefaultConstructorMarker constructorMarker) {
        super(aContext);

        String path = database + File.separator + "food";

        File folder = new File(path);

        if (!folder.exists())
        {
            // The mkdirs result is not checked. If the folder can't be made, listFiles returns
            // null and loadRecords ends with an empty list.
            folder.mkdirs();
        }

        setDirectory(path);

        listeners = new ArrayList<>();
    }


    /**
     * Listeners and handler are dropped before clear(false), so the clear event it posts reaches
     * no one on either thread path.
     */
    public void release() {
        if (listeners != null)
        {
            listeners.clear();
            listeners = null;
        }
        handler = null;
        clear(false);
        System.gc();
    }

    public final void addListener(RecordListener aListener) {
        // Duplicates are ignored, so each listener gets each event once.
        if ((listeners != null) && (!listeners.contains(aListener)))
        {
            listeners.add(aListener);
        }
    }

    public final void removeListener(RecordListener aListener) {
        if (listeners != null && (listeners.contains(aListener)))
        {
            listeners.remove(aListener);
        }
    }

    /**
     * post event for multi-threading safe
     * @param aEvent event code send to main thread to post event
     */
    private void postEvent(StoreEvent aEvent) {
        // On the main thread listeners run at once. Otherwise the event is queued, and any
        // exception while obtaining or sending the message is swallowed.
        if (Looper.getMainLooper() != Looper.myLooper())
        {
            try
            {
                if (handler == null)
                {
                    return;
                }

                // The message carries what = 0 and the event as obj.
                Message msg = handler.obtainMessage(0, aEvent);

                handler.sendMessage(msg);
            }
            catch(Exception e)
            {
            }
        }
        else
        {
            notifyListeners(aEvent);
        }
    }

    /**
     * delivers an event posted through the handler to the listeners
     * @param aStore store which posted the event
     * @param aEvent event code
     */
    public static final void dispatchEvent(FoodRecordStore aStore, StoreEvent aEvent) {
        // Gives static callers access to the private notifyListeners. Listeners run on whatever
        // thread calls this.
        aStore.notifyListeners(aEvent);
    }

    /**
     * notify listener the related events
     * @param aEvent event code
     */
    private void notifyListeners(StoreEvent aEvent) {
        if ((listeners == null) || listeners.isEmpty())
        {
            return;
        }

        try
        {
            // The loop iterates over a copy, so a listener may add or remove listeners inside its
            // callback without a ConcurrentModificationException. Each listener's exception is
            // caught so the others still receive the event.
            for (RecordListener listener : new ArrayList<>(listeners))
            {
                if (listener == null)
                {
                    continue;
                }

                try
                {
                    // Only refresh and clear pass through here. The add, update and remove
                    // callbacks are made directly by saveRecord and removeById.
                    switch (aEvent)
                    {
                        case REFRESH_EVENT:
                            listener.onRefresh();
                            break;

                        case CLEAR_ENENT:
                            listener.onClear();
                            break;
                    }
                }
                catch(Exception e)
                {
                }
            }
        }
        catch(Exception e)
        {
        }
    }

    @Override
    protected void loadRecords() {
        // The old list is replaced outright and without lock(), so anything it held is dropped.
        records = new ArrayList<>();

        File folder = new File(storageDir());
        File[] listFiles = folder.listFiles();
        // listFiles returns null when the folder is missing or unreadable. The list then stays
        // empty, but the refresh is still posted.
        if (((listFiles != null ? listFiles.length : 0) > 0))
        {
            int max = listFiles.length;
            for (int i=0; i<max; ++i)
            {
                if (listFiles[i] == null)
                {
                    continue;
                }

                try
                {
                    // A file that can't be read, is empty, or fails fromBinary is skipped, so one
                    // bad file doesn't stop the rest from loading.
                    byte[] datas = loadFile(listFiles[i].getAbsolutePath());

                    if (datas == null || datas.length <= 0)
                    {
                        continue;
                    }

                    FoodRecord record = new FoodRecord();
                    if (!record.fromBinary(datas))
                    {
                        continue;
                    }
                    records.add(record);
                }
                catch(Exception e)
                {
                }
            }
        }

        postEvent(StoreEvent.REFRESH_EVENT);
    }

    @Override
    public void clear(boolean aClearAll) {
        // With records null, getAll and findNearby return empty lists until the next loadRecords.
        // The clear event is posted before the base class clear runs with the same flag.
        if (records != null)
        {
            records.clear();
            records = null;
        }
        postEvent(StoreEvent.CLEAR_ENENT);

        super.clear(aClearAll);
    }

    public final FoodRecord findById(String aId) {
        // A null or empty id returns null. A match returns a copy, so edits to it reach the store
        // only through saveRecord.
        if (aId != null && aId.length() > 0)
        {
            for (int i = 0, max = records.size(); i < max; ++i)
            {
                FoodRecord record = records.get(i);
                if ((record != null) && Objects.equals(record.getId(), aId))
                {
                    return new FoodRecord(record);
                }
            }
        }
        return null;
    }

    public final ArrayList<FoodRecord> getAll() {
        ArrayList<FoodRecord> result = new ArrayList<>();

        if ((records != null) && (!records.isEmpty()))
        {
            for (int i = 0, max = records.size(); i < max; ++i)
            {
                FoodRecord record = records.get(i);
                if (record != null)
                {
                    result.add(new FoodRecord(record));
                }
            }

            // The sort is skipped for zero or one element.
            if (result.size() > 1)
            {
                Collections.sort(result);
            }
        }

        return result;
    }

    public final ArrayList<FoodRecord> findNearby(double aLatitude, double aLongitude, double aRadius) {
        ArrayList<FoodRecord> result = new ArrayList<>();

        if ((records != null) && (!records.isEmpty()))
        {
            // The method builds a latitude/longitude box around the origin instead of testing
            // distance per record. It measures how far one degree east and one degree north reach
            // from the origin, then divides the radius by those lengths to get degree offsets. For
            // example, with one degree north measuring 111 and aRadius 5 in the same unit, deg_lat
            // = 5 / 111 ≈ 0.045. aRadius must use the unit that distanceBetween returns.
            Coordinates original = new Coordinates(aLatitude, aLongitude);
            Coordinates topLeft = new Coordinates();
            Coordinates bottomRight = new Coordinates();

            final GeoHelper helper = GeoHelper.INSTANCE;

            // original after move towards east
            topLeft.setLocation(original.getLatitude(), original.getLongitude() + 1);

            // distance between original and new point caculated from haversine
            double east = helper.distanceBetween(original.getLatitude(), original.getLongitude(), topLeft.getLatitude(), topLeft.getLongitude());
            // The factor is 1.0, so each degree offset is simply the radius divided by the
            // measured one-degree distance.
            double days = 1.0;

            // how many km an degree should be according original and new point
            double deg_lng = aRadius / east * days;

            // original after move towards north
            topLeft.setLocation(original.getLatitude() + 1, original.getLongitude());

            // distance between original and new point caculated from haversine
            double north = helper.distanceBetween(original.getLatitude(), original.getLongitude(), topLeft.getLatitude(), topLeft.getLongitude());

            // how many km an degree should be according original and new point
            double deg_lat = aRadius / north * days;

            // topLeft becomes the north-west corner and bottomRight the south-east corner. topLeft
            // is reused here after serving as the probe point above.
            topLeft.setLocation(original.getLatitude() + deg_lat, original.getLongitude() - deg_lng);
            bottomRight.setLocation(original.getLatitude() - deg_lat, original.getLongitude() + deg_lng);

            // check the calculation is correct
            double check = helper.distanceBetween(original.getLatitude(), original.getLongitude(), topLeft.getLatitude(), topLeft.getLongitude());

            for (int i = 0, max = records.size(); i < max; ++i)
            {
                FoodRecord record = records.get(i);
                if (record == null)
                {
                    continue;
                }

                // The bounds are inclusive, and the test covers the box rather than a circle, so a
                // record near a corner can lie up to about 1.41 times aRadius from the origin.
                if ((record.getLatitude() >= bottomRight.getLatitude()) && (record.getLatitude() <= topLeft.getLatitude()) &&
                        (record.getLongitude() >= topLeft.getLongitude()) && (record.getLongitude() <= bottomRight.getLongitude())
                        )
                {
                    result.add(new FoodRecord(record));
                }
            }

            if (result.size() > 1)
            {
                Collections.sort(result);
            }
        }

        return result;
    }

    public final boolean saveRecord(FoodRecord aRecord) {
        if (aRecord == null)
        {
            return false;
        }

        boolean result = false;

        // The lock covers the list change, the file write and the listener calls, so listeners run
        // while it is held.
        synchronized(lock())
        {
            FoodRecord old = null;

            //check if the id already exists in the list
            boolean existed = false;
            if ((records != null) && (!records.isEmpty()))
            {
                for (int i = 0, max = records.size(); i < max; ++i)
                {
                    FoodRecord record = records.get(i);
                    if (record == null)
                    {
                        continue;
                    }

                    // Ids are compared with Objects.equals, so two null ids also match. Only the
                    // first match is replaced.
                    if (Objects.equals(record.getId(), aRecord.getId()))
                    {
                        existed = true;
                        // The list now holds aRecord itself, not a copy. This happens before the
                        // write, so if writeToFile fails, memory has aRecord while the file keeps
                        // its earlier content, and no update event is sent.
                        records.set(i, aRecord);
                        old = record;
                        break;
                    }
                }
            }

            String path = storageDir();
            path += File.separator;
            path += aRecord.getId();

            byte[] binary = aRecord.toBinary();

            // The file named by the id is overwritten, or created when it is new.
            result = writeToFile(path, binary);

            if (result)
            {
                if (existed)
                {
                    //notify to update record
                    if (old != null)
                    {
                        for (RecordListener listener : listeners)
                        {
                            listener.onRecordUpdated(aRecord, old);
                        }
                    }
                }
                else
                {
                    //add record into vector
                    if (records == null)
                    {
                        // This covers a save made before loadRecords or after clear.
                        records = new ArrayList<>();
                    }
                    // A new record is appended only after a successful write. On failure neither
                    // the list nor the listeners change.
                    records.add(aRecord);

                    //notify to add an record
                    if (listeners != null)
                    {
                        for (RecordListener listener : listeners)
                        {
                            listener.onRecordAdded(aRecord);
                        }
                    }
                }
            }
        }
        return result;
    }

    public final boolean removeById(String aId) {
        if (aId == null)
        {
            return false;
        }

        FoodRecord removed = null;
        boolean result = false;

        synchronized(lock())
        {
            // The scan is linear and stops at the first record whose id matches.
            for (int i = 0, max = records.size(); i < max; ++i)
            {
                FoodRecord record = records.get(i);
                if (record == null)
                {
                    continue;
                }

                if (Objects.equals(record.getId(), aId))
                {
                    records.remove(i);
                    String path = storageDir();
                    path += File.separator;
                    path += aId;

                    // The delete result is ignored, so the method returns true even if the file
                    // stays on disk.
                    new File(path).delete();
                    removed = record;
                    result = true;
                    break;
                }
            }

            if (result)
            {

                // The attachment folder is the parent directory of the first attachment's path.
                // Each entry directly inside it is deleted, then the folder itself. File.delete
                // removes only files and empty directories, so a non-empty subfolder, and with it
                // the folder, remains.
                if (removed.hasAttachment())
                {
                    // remove all attach folder
                    File file = new File(removed.getAttachment(0).getPath());
                    file = new File(file.getParent());
                    if (file.exists())
                    {
                        File[] files = file.listFiles();
                        int max = (files != null ? files.length : 0);
                        if (max > 0)
                        {
                            for (int i = 0; i < max; ++i)
                            {
                                if (files[i] == null)
                                {
                                    continue;
                                }

                                files[i].delete();
                            }
                        }

                        file.delete();
                    }
                }

                //notify to remove a record
                for (RecordListener listener : listeners)
                {
                    listener.onRecordRemoved(removed);
                }
            }
        }
        return result;
    }

    /**
     * reads the whole file content
     * @param aFilePath file to read
     * @return file content, or null when the file can't be read
     */
    private static byte[] loadFile(String aFilePath) {
        // An empty path returns null without touching the file system. Otherwise the file is read
        // in 5120-byte chunks.
        if (aFilePath.length() == 0)
        {
            return null;
        }

        FileInputStream in;
        try
        {
            in = new FileInputStream(new File(aFilePath));
        }
        catch(Exception e)
        {
            return null;
        }

        byte[] data;
        ByteArrayOutputStream out = null;
        try
        {
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[5120];
            while (true)
            {
                int read = in.read(buffer);
                // read returns -1 at end of stream, which ends the loop with the collected bytes.
                if (read < 0)
                {
                    data = out.toByteArray();
                    out.flush();
                    out.close();
                    break;
                }
                out.write(buffer, 0, read);
            }
        }
        catch(Exception e)
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch(Exception ex)
                {
                }
            }
            // A read error makes the whole result null, never partial content.
            data = null;
        }

        try
        {
            // If closing fails, null is returned even when the data was read completely.
            in.close();
        }
        catch(Exception e)
        {
            try
            {
                in.close();
            }
            catch(Exception ex)
            {
            }
            return null;
        }

        return data;
    }

    /**
     * writes the content into the file in blocks
     * @param aFilePath file to write
     * @param aContent content to write
     * @return true when the whole content is written
     */
    private static boolean writeToFile(String aFilePath, byte[] aContent) {
        // The content is written in chunks of at most 5120 bytes. For 12000 bytes the writes are
        // 5120, 5120 and 1760. Empty content leaves an empty file and returns true.
        boolean result = false;

        if (aFilePath.length() == 0)
        {
            return false;
        }

        try
        {
            // FileOutputStream truncates an existing file, so a failed write can leave it shorter
            // than before.
            OutputStream stream = new FileOutputStream(new File(aFilePath));
            try
            {
                int length = aContent.length;
                int offset = 0;
                while (length > 0)
                {
                    int size = 5120;
                    if (length <= 5120)
                    {
                        size = length;
                    }
                    stream.write(aContent, offset, size);
                    length -= size;
                    offset += size;
                }
                stream.flush();
                stream.close();
                result = true;
            }
            catch(Exception e)
            {
                // After a write error the result stays false. An exception from this close is
                // swallowed by the outer catch.
                stream.close();
            }
        }
        catch(Exception e)
        {
        }

        return result;
    }

    public static FoodRecordStore getInstance() {
        return instance;
    }

    public static void setInstance(FoodRecordStore store) {
        instance = store;
    }

    /**
     * Null until setInstance is called.
     */
    private static FoodRecordStore instance;

    /**
     * events posted to the listeners
     */
    public enum StoreEvent {
        /**
         * Only these two events pass through postEvent and notifyListeners.
         */
        REFRESH_EVENT, CLEAR_ENENT
    }

}
