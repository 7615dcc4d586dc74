// Stands in for the media-sharing site the app resolves links from: its post, reel and story links,
// the answers MediaUrlResolver asks for, the media files and the login page. A small HTTP server on
// 127.0.0.1 (the JDK's com.sun.net.httpserver). The answer format (MediaUrlResolver.ANSWER_QUERY,
// writeAnswer) and the login path (AppUtils' own call) come from the app's code at run time.
package mediasite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Holds the posts made from the photo and the video it is handed: a photo post, a video post, a
 * post of three items, a reel, a story item (by a stories link and by an id link) and a post that
 * needs login. A post that needs login redirects a visitor without the login page's cookie to the
 * login path; a missing post answers with no items.
 */
public final class MediaSite implements Closeable {
    /** The cookie the login page sets when its form is sent. */
    public static final String SESSION_COOKIE = "sessionid";
    static final String STORY_ID = "3100000000000000001";

    public final String base;
    public final String photoPost, videoPost, albumPost, reel, story, storyById, loginPost, missingPost, loginPage;
    /** The paths asked for, in order (a run can see which media and thumbnails were fetched). */
    public final List<String> requested = java.util.Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;
    private final String loginPath;
    private final String session = UUID.randomUUID().toString().replace("-", "");
    private final String answerQuery = (String) app("app.ads.MediaUrlResolver", "ANSWER_QUERY");
    private final List<File[]> media = new ArrayList<>();          // {file, thumbnail}
    private final Map<String, List<Integer>> posts = new HashMap<>(); // code or item id -> media
    private final Set<String> needLogin = new HashSet<>();

    public MediaSite(File photo, File video) throws IOException {
        loginPath = "/" + ((String) app("app.ads.AppUtils", "decodeTaggedBase64", "D6uB3EcG563ouZiL0keM2cxBl=="))
                .replaceFirst("^/+", "");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "media-site");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        photoPost = post("/p/PHOTOPOST01/", false, photo, photo);
        videoPost = post("/p/VIDEOPOST01/", false, video, photo);
        albumPost = post("/p/ALBUMPOST01/", false, photo, photo, video, photo, photo, photo);
        // With a "?", a last path segment longer than 11 characters marks a reel.
        reel = post("/reel/REELPOST000001/", false, video, photo) + "?igsh=1";
        loginPost = post("/p/LOGINPOST01/", true, photo, photo);
        missingPost = base + "/p/MISSINGPOST/";
        post("/" + STORY_ID + "/", false, photo, photo);
        // The story link shapes CheckUrlCoroutine reads, built through the app's own calls.
        story = base + segment("L3N0b3JpZXMv") + "someone/" + STORY_ID + "?igsh=1";
        storyById = base + segment("L3Mv") + "someone?" + app("app.ads.AppUtils", "decodeBase64", "c3RvcnlfbWVkaWFfaWQ9")
                + STORY_ID + "_1";
        loginPage = base + loginPath;
    }

    /** Adds a post at path made of (file, thumbnail) pairs and gives its link. */
    private String post(String path, boolean login, File... pairs) {
        List<Integer> items = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) {
            items.add(media.size());
            media.add(new File[]{pairs[i], pairs[i + 1]});
        }
        String key = lastSegment(path);
        posts.put(key, items);
        if (login) needLogin.add(key);
        return base + path;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requested.add(path);
        String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
        if (path.startsWith(loginPath)) {
            if ("POST".equals(ex.getRequestMethod())) {
                // Any POST to the login path sets the session cookie, since no name or password is
                // read; the site it stands in for checks them before it logs a visitor in.
                ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/");
                redirect(ex, "/");
            } else {
                send(ex, 200, "text/html", "<html><body><form method=\"post\" action=\"" + loginPath
                        + "\"><button id=\"login\" type=\"submit\">Log in</button></form></body></html>");
            }
        } else if (path.startsWith("/media/") || path.startsWith("/thumb/")) {
            int index = Integer.parseInt(lastSegment(path).replaceAll("\\..*", ""));
            File file = media.get(index)[path.startsWith("/media/") ? 0 : 1];
            send(ex, 200, isVideo(file) ? "video/mp4" : "image/jpeg", Files.readAllBytes(file.toPath()));
        } else if (needLogin.contains(lastSegment(path)) && !cookie.contains(SESSION_COOKIE + "=" + session)) {
            redirect(ex, loginPath + "?next=" + path);
        } else if (answerQuery.equals(ex.getRequestURI().getRawQuery())) {
            List<String> urls = new ArrayList<>(), thumbs = new ArrayList<>();
            List<Boolean> videos = new ArrayList<>();
            for (int i : posts.getOrDefault(lastSegment(path), new ArrayList<>())) {
                File file = media.get(i)[0];
                urls.add(base + "/media/" + i + (isVideo(file) ? ".mp4" : ".jpg"));
                thumbs.add(base + "/thumb/" + i + ".jpg");
                videos.add(isVideo(file));
            }
            send(ex, 200, "application/json",
                    (String) app("app.ads.MediaUrlResolver", "writeAnswer", urls, thumbs, videos));
        } else {
            send(ex, 200, "text/html", "<html><body>" + path + "</body></html>");
        }
    }

    private static boolean isVideo(File file) {
        return file.getName().toLowerCase().endsWith(".mp4");
    }

    private static String lastSegment(String path) {
        String[] parts = path.split("/");
        return parts.length == 0 ? "" : parts[parts.length - 1];
    }

    /** A path segment from the app's own decodeBase64 call, with one "/" on each side. */
    private static String segment(String literal) {
        return "/" + ((String) app("app.ads.AppUtils", "decodeBase64", literal)).replaceAll("^/+|/+$", "") + "/";
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().add("Location", location);
        send(ex, 302, "text/html", "");
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The app's own code at run time: a constant (no args) or a member of a Kotlin object. */
    private static Object app(String cls, String name, Object... args) {
        try {
            Class<?> c = Class.forName(cls);
            if (args.length == 0) return c.getField(name).get(null);
            for (Method m : c.getMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : c.getField("INSTANCE").get(null), args);
                }
            }
            throw new NoSuchMethodException(cls + "." + name + Arrays.toString(args));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** A run by hand: MediaSite photo.jpg video.mp4 (the app's classes on the class path). */
    public static void main(String[] args) throws Exception {
        MediaSite site = new MediaSite(new File(args[0]), new File(args[1]));
        for (String link : new String[]{site.photoPost, site.videoPost, site.albumPost, site.reel, site.story,
                site.storyById, site.loginPost, site.missingPost, site.loginPage}) {
            System.out.println(link);
        }
        Thread.currentThread().join();
    }
}
