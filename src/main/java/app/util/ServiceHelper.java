/*
 * Gathers helpers for several jobs. Some handle a download's files under a temp directory: slice
 * data paths, a meta path, reading a stored length, and deleting a download's files. Others build
 * ranged transport requests from a Download, check indexes and throw formatted messages, and name
 * status codes. Two methods use reflective access to View internals, and their lookups are cached
 * in static fields. The path helpers share one naming scheme, so deleteDownloadFiles removes what
 * getDataFilePath and getMetaFilePath name for the same download id. The class also implements
 * several single-method interfaces, each with a short body.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tonyodev.fetch2.Download;

import ads.query.ContainerReader;
import ads.query.ExtractorDefaults;
import ads.query.FrameReader;
import ads.query.PacketReader;
import ads.query.QueryCallback;
import ads.query.QueryComponent;
import ads.query.QueryConsumer;
import ads.query.QueryHandle;
import ads.query.QueryHandler;
import ads.query.QueryListener;
import ads.query.QueryService;
import ads.query.ReaderFactory;
import ads.query.ReaderRegistry;
import ads.query.StreamReader;

import app.nullsafe.NullChecks;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import flags.FlagHolder;

import text.TextMatch;

import files.FileNames;

import fetch.FileStore;
import fetch.Transport;

import checks.Messages;

import measurement.FlagEntry;
import measurement.FlagRegistry;
import measurement.ResourcePackages;
import measurement.ValueSupplier;

import tasks.AsyncResult;
import tasks.AsyncResults;
import tasks.ResultContinuation;

import collections.MapCopies;

public class ServiceHelper implements QueryComponent, QueryService, ReaderFactory , QueryHandler ,QueryConsumer, ResultContinuation,ValueSupplier {
    /**
     * Three separate instances exist, the others being INSTANCE_2 and INSTANCE_3. Every field of
     * the class is static, so no instance carries state of its own.
     */
    public static final ServiceHelper INSTANCE = new ServiceHelper();
    
    public static final QueryCallback POOL = new QueryCallback(3);
    
    /**
     * Holds the result of the reflective lookup in setFrame. It stays null if View declares no
     * such method, and setFrameLookedUp stops the lookup from being retried.
     */
    public static Method setFrameMethod;
    
    /**
     * Holds the result of the reflective lookup in setViewFlags. It stays null if View has no such
     * field.
     */
    public static Field   mViewFlags;
    
    /**
     * Each flag is set once its lookup has run, whether or not the lookup found anything. Being
     * static, this cache is shared by every instance.
     */
    public static boolean setFrameLookedUp, viewFlagsLookedUp ;

    public static final ServiceHelper INSTANCE_2 = new ServiceHelper();
    
    public static final QueryListener EXECUTOR = new QueryListener(1);
    
    /**
     * A shared zero-length array.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    public static final ServiceHelper INSTANCE_3 = new ServiceHelper();
    
    /**
     * Example: downloadId 7, slice 2 and fileTempDir "/tmp" give "/tmp/7.2.data".
     */
    public static final String  getDataFilePath( int downloadId, int slice , String fileTempDir) {
        NullChecks.requireNonNullArgument(fileTempDir, "fileTempDir");
        return  fileTempDir + "/" + downloadId + "." + slice + ".data";
    }
    
    /**
     * Returns the long stored in that slice's data file. It returns 0 when FileStore.readLong
     * yields null or throws, so a missing or unreadable file reads as nothing downloaded yet.
     */
    public static final long    readDownloadedLength(int downloadId, int slice, String fileTempDir){
        NullChecks.requireNonNullArgument(fileTempDir, "fileTempDir");
        long downloadedLength = 0;

        try {
            Long checkDiskDownloadLength = FileStore.readLong(getDataFilePath(downloadId, slice, fileTempDir));
            if (checkDiskDownloadLength != null) {
                downloadedLength = checkDiskDownloadLength;
            }
        } catch (Exception e) {
        }

        return downloadedLength;
    }

    /**
     * Removes each file in fileTempDir whose base name starts with the id followed by a dot. That
     * covers both the slice files and the meta file of the download. The dot keeps id 7 from
     * matching the files of download 70. A missing directory or a null listing deletes nothing,
     * and exceptions are swallowed.
     */
    public static final void    deleteDownloadFiles(int downloadId, String fileTempDir){
        NullChecks.requireNonNullArgument(fileTempDir, "fileTempDir");
        try {
            File File0 = new File(fileTempDir);
            if (File0.exists()) {
                File[] listFiles = File0.listFiles();
                if (listFiles != null) {
                    ArrayList arrayList = new ArrayList();
                    for (File File4 : listFiles) {
                        NullChecks.requireNonNullMessage(File4, "file");
                        if (TextMatch.startsWith(FileNames.baseName(File4), downloadId + ".", false)) {
                            arrayList.add(File4);
                        }
                    }
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        File File5 = (File) it.next();
                        if (File5.exists()) {
                            File5.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Builds a whole-file request. It passes -1 for both byte bounds and mask 16, so the enqueue
     * action becomes 1 and the Range header is "bytes=0-".
     */
    public static final Transport.Request buildRequestInfo(Download download, String requestMethod) {
        NullChecks.requireNonNullArgument(download, "download");
        NullChecks.requireNonNullArgument(requestMethod, "requestMethod");
        return buildRequestInfo(download, -1, -1, requestMethod, 0, 16);
    }
    
    /**
     * Uses GET as the request method.
     */
    public static Transport.Request buildRequestInfo(Download download) {
        return buildRequestInfo(download, "GET");
    }
    
    /**
     * Puts a Range header from startByte to endByte in HTTP byte-range form. Example: start 100,
     * end 199 and mask 0 give "bytes=100-199", while start -1 and end -1 give "bytes=0-".
     */
    public static Transport.Request buildRequestInfo(Download download, long startByte, long endByte, String requestMethod, int enqueueAction, int mask) {
        long request_info_startByte;
        long request_info_endByte;
        long request_info_startByte_2 = startByte;
        long request_info_endByte_2 = endByte;
        String request_info_requestMethod = requestMethod;
        
        int request_info_enqueueAction;
        int request_info_enqueueAction_3 = enqueueAction;
        
        // each set bit of mask replaces the matching argument with its default
        if ((mask & 2) != 0) {
            request_info_startByte = -1;
        } else {
            request_info_startByte = request_info_startByte_2;
        }
        if ((mask & 4) != 0) {
            request_info_endByte = -1;
        } else {
            request_info_endByte = request_info_endByte_2;
        }
        if ((mask & 8) != 0) {
            request_info_requestMethod = "GET";
        }
        if ((mask & 16) != 0) {
            request_info_enqueueAction = 1;
        } else {
            request_info_enqueueAction = request_info_enqueueAction_3;
        }
        
        NullChecks.requireNonNullArgument(download, "download");
        NullChecks.requireNonNullArgument(request_info_requestMethod, "requestMethod");
        long rangeStart;
        // -1 means no start bound, so the range begins at byte 0.
        if (request_info_startByte == -1) {
            rangeStart = 0;
        } else {
            rangeStart = request_info_startByte;
        }
        // With no end bound the range stays open, as in "bytes=500-".
        String rangeEnd = "";
        if (request_info_endByte != -1) {
            rangeEnd = String.valueOf(request_info_endByte);
        }
        
        Map headers = MapCopies.toMutable(download.getHeaders());
        // Range is put after the download's own headers, so it replaces any Range value they
        // carried.
        headers.put("Range", "bytes=" + rangeStart + "-" + rangeEnd);
        
        // The file is passed twice: once as given, and once turned into a Uri by FileStore.uriOf.
        Transport.Request request_info = new Transport.Request(
                download.getId(),
                download.getUrl(),
                headers,
                download.getFile(),
                FileStore.uriOf(  download.getFile()),
                download.getTag(),
                download.getIdentifier(),
                request_info_requestMethod,
                download.getExtras(),
                "",
                request_info_enqueueAction);
        
        return request_info;
    }

    /**
     * Example: id 7 in "/tmp" gives "/tmp/7.meta.data". Its "7." prefix is what
     * deleteDownloadFiles matches.
     */
    public static final String  getMetaFilePath(         int downloadId, String fileTempDir){
        NullChecks.requireNonNullArgument(fileTempDir, "fileTempDir");
        return  fileTempDir + "/" + downloadId + ".meta.data";
    }

    /**
     * Overwrites the meta file with the length as one 8-byte big-endian long, but only when the
     * file already exists. The file is not created here, and exceptions are swallowed.
     */
    public static final void    writeMetaLength(        int downloadId, int length, String fileTempDir) {
        NullChecks.requireNonNullArgument(fileTempDir, "fileTempDir");
        
        try {
            String metaFilePath = getMetaFilePath(downloadId, fileTempDir);
            long contentLength = length;
            NullChecks.requireNonNullArgument(metaFilePath, "filePath");
            File metaFile = FileStore.fileAt(metaFilePath);
            if (metaFile.exists()) {
                RandomAccessFile randomAccessFile = new RandomAccessFile(metaFile, "rw");
                try {
                    randomAccessFile.seek(0);
                    // Truncating first drops any longer older contents, so the file holds just the
                    // new long.
                    randomAccessFile.setLength(0);
                    randomAccessFile.writeLong(contentLength);
                } catch (Exception e) {
                } catch (Throwable th) {
                    try {
                        randomAccessFile.close();
                    } catch (Exception e) {
                    }
                    // A throwable that is not an Exception closes the file and propagates.
                    // Ordinary exceptions fall through to the close below.
                    throw th;
                }
                randomAccessFile.close();
            }
        } catch (Exception e2) {
        }
    }
    
    /**
     * Codes with no case, such as 1, 9 or 11, fall to the default. For example, 9 yields "unknown
     * status code: 9".
     */
    public static String statusCodeName(int statusCode) {
        switch (statusCode) {
            case -1:
                return "SUCCESS_CACHE";
            case 0:
                return "SUCCESS";
            case 2:
                return "SERVICE_VERSION_UPDATE_REQUIRED";
            case 3:
                return "SERVICE_DISABLED";
            case 4:
                return "SIGN_IN_REQUIRED";
            case 5:
                return "INVALID_ACCOUNT";
            case 6:
                return "RESOLUTION_REQUIRED";
            case 7:
                return "NETWORK_ERROR";
            case 8:
                return "INTERNAL_ERROR";
            case 10:
                return "DEVELOPER_ERROR";
            case 13:
                return "ERROR";
            case 14:
                return "INTERRUPTED";
            case 15:
                return "TIMEOUT";
            case 16:
                return "CANCELED";
            case 17:
                return "API_NOT_CONNECTED";
            case 18:
                return "DEAD_CLIENT";
            case 19:
                return "REMOTE_EXCEPTION";
            case 20:
                return "CONNECTION_SUSPENDED_DURING_CALL";
            case 21:
                return "RECONNECTION_TIMED_OUT_DURING_UPDATE";
            case 22:
                return "RECONNECTION_TIMED_OUT";
            default:
                return RequestStatusCodes.buildMessage(32, "unknown status code: ", statusCode);
        }
    }
    
    /**
     * Steps 0 through 8 to the next value and maps 9, or any value outside 0 to 8, back to 0.
     * Repeated calls therefore cycle through 0 to 9.
     */
    public static int nextIndex(int index) {
        switch (index) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            default:
                return 0;
        }
    }
    
    /**
     * Accepts 0 <= index < size and returns index. Example: index 5 with size 5 gives "index (5)
     * must be less than size (5)", and index -1 gives the "must not be negative" message. A
     * non-negative index with a negative size throws IllegalArgumentException instead.
     */
    public static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            if (index >= 0 && size < 0) {
                throw new IllegalArgumentException(RequestStatusCodes.buildMessage(26, "negative size: ", size));
            }
            throw new IndexOutOfBoundsException(index >= 0 ? Messages.format("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size)) : Messages.format("%s (%s) must not be negative", "index", Integer.valueOf(index)));
        }
        return index;
    }

    /**
     * Unlike checkIndex, this allows index == size, as for an insertion point or an end position.
     */
    public static int checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badIndexMessage(index, size, "index"));
        }
        return index;
    }

    /**
     * Builds the message for an index already known to be out of range, and a negative index takes
     * precedence. Otherwise a negative size throws IllegalArgumentException instead of returning a
     * message.
     */
    public static String badIndexMessage(int index, int size, String description) {
        if (index < 0) {
            return Messages.format("%s (%s) must not be negative", description, index);
        } else if (size >= 0) {
            return Messages.format("%s (%s) must not be greater than size (%s)", description, index, size);
        } else {
            throw new IllegalArgumentException(RequestStatusCodes.buildMessage(26,"negative size: ", size));
        }
    }
    
    /**
     * Adds a ValueAnimator that changes no value, with a duration equal to the latest end time
     * among the animators, then plays them all together. The set therefore lasts until the last
     * animator ends. Example: (delay 100, duration 200) and (delay 0, duration 250) give 300. The
     * list is changed in place and must accept add.
     */
    public static void playAnimatorsTogether(AnimatorSet animatorSet, List list) {
        int size = list.size();
        long j = 0;
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) list.get(i);
            long startDelay = animator.getStartDelay();
            j = Math.max(j, startDelay + animator.getDuration());
        }
        Animator ofInt = ValueAnimator.ofInt(0, 0);
        ofInt.setDuration(j);
        list.add(0, ofInt);
        animatorSet.playTogether(list);
    }

    /**
     * Checks 0 <= from <= to <= size. Example: from 3, to 2 and size 5 give "end index (2) must
     * not be less than start index (3)". A start outside 0 to size is reported first, then an end
     * outside it.
     */
    public static void checkFromToIndex(int from, int to, int size) {
        if (from < 0 || to < from || to > size) {
            throw new IndexOutOfBoundsException((from >= 0 && from <= size) ? (to >= 0 && to <= size) ? Messages.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(to), Integer.valueOf(from)) : badIndexMessage(to, size, "end index") : badIndexMessage(from, size, "start index"));
        }
    }
    
    /**
     * Treats the arrays as parallel keys and values and returns the value for the first key equal
     * to str, with null matching null. Entries past the shorter array's length are ignored, and no
     * match returns null.
     */
    public static String findMatch(String str, String[] strArr, String[] strArr2) {
        int min = Math.min(strArr.length, strArr2.length);
        for (int i = 0; i < min; i++) {
            String key = strArr[i];
            if ((str == null && key == null) || (str != null && str.equals(key))) {
                {
                    return strArr2[i];
                }
            }
        }
        return null;
    }
    
    /**
     * The field is looked up only once. If View has no mViewFlags, or the write is refused, the
     * call does nothing. i is ORed in without being masked to those bits.
     */
    public void setViewFlags(View view, int i) {
        Field field;
        if (!viewFlagsLookedUp) {
            try {
                field = View.class.getDeclaredField("mViewFlags");
                mViewFlags = field;
                field.setAccessible(true);
            } catch (NoSuchFieldException e) {
            }
            viewFlagsLookedUp = true;
        }
        Field field2 = mViewFlags ;
        if (field2 != null) {
            try {
                // replaces bits 0xc of View.mViewFlags with the given value
                field2.setInt(view, ( field2.getInt(view) & ~12) |i);
            } catch (IllegalAccessException e) {
            }
        }
    }

    /**
     * Calls View's declared setFrame(int, int, int, int) by reflection, looked up once and cached.
     * If the method is absent, or access is refused, the call does nothing.
     */
    public void setFrame(View       view, int i, int i2, int i3, int i4) {
        Method method;
        if (!setFrameLookedUp) {
            try {
                Method declaredMethod = View.class.getDeclaredMethod("setFrame", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
                setFrameMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
            }
            setFrameLookedUp = true;
        }
        Method method2 = setFrameMethod;
        if (method2 != null) {
            try {
                method2.invoke(view, new Object[]{Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4)});
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
                // An exception thrown inside setFrame is rethrown unchecked with that exception as
                // its cause, not the reflective wrapper.
                throw new RuntimeException(e.getCause());
            }
        }
    }

    
    /**
     * Looks up the string resource google_app_id in package str, or in the package from
     * ResourcePackages.resolve when str is null or empty. It returns null when the identifier is
     * 0, which getIdentifier uses for not found, or when the string cannot be loaded.
     */
    public static String getGoogleAppId(Context context, String str) {
        Objects.requireNonNull(context, "null reference");
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("google_app_id", "string", TextUtils.isEmpty(str) ? ResourcePackages.resolve(context) : str);
        if (identifier == 0) {
            return null;
        }
        try {
            return resources.getString(identifier);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
    
    /**
     * Returns new readers on each call, in the order stream, frame, packet.
     */
    public ContainerReader[] createExtractors() {
        int i = ExtractorDefaults.FLAGS;
        return new ContainerReader[]{new StreamReader(), new FrameReader(), new PacketReader()};
    }
    
    /**
     * Ignores uri and map and gives the same readers as the no-argument form.
     */
    @Override
    public ContainerReader[] createExtractors(Uri uri, Map map) {
        int state = ReaderRegistry.STATE;
        return createExtractors();
    }
    
    /**
     * Returns its argument unchanged.
     */
    @Override
    public long identity(long j) {
        return j;
    }
    
    /**
     * A null provider falls back to the default provider search of MessageDigest.getInstance. An
     * unknown algorithm throws NoSuchAlgorithmException.
     */
    @Override
    public Object getMessageDigest(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        if (provider == null) return MessageDigest.getInstance(algorithm);
        return MessageDigest.getInstance(algorithm, provider);
    }
    
    /**
     * Returns the current value from FlagHolder.SUPPLIER.
     */
    @Override
    public Object create() {
        FlagEntry entry = FlagRegistry.ENTRY;
        return FlagHolder.SUPPLIER.get().value();
    }
    
    /**
     * Ignores obj and returns a result already completed with TRUE.
     */
    @Override
    public AsyncResult apply(Object obj) {
        return AsyncResults.completed(Boolean.TRUE);
    }
    
    /**
     * obj must be a QueryHandle, or a ClassCastException is thrown, and the handle is finished.
     */
    @Override
    public void accept(Object obj) {
        ((QueryHandle) obj).finish();
    }
}
