/*
 * Gathers unrelated static helpers: building coroutine scopes, identity strings for objects, Glide
 * request managers, regex-driven ad unit lookup in a JSON config, XML pull-parser tag and
 * attribute checks, hex and Base64 conversion, null checks, a compare-and-set retry loop, and
 * executor wrapping. findMatchingAdUnitId is the one helper that builds on another: it uses
 * hasAnyRegexMatch to test each config entry. The class also acts as a ValueSource whose get reads
 * from ClientHolder.client.
 */
package app.util;

import android.content.Context;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.util.Util;
import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.zzt;

import ads.query.BooleanFlag;
import ads.query.DirectExecutor;
import ads.query.ExecutorCallback;
import ads.query.Flags;
import ads.query.WrappedExecutor;

import app.ads.GlideRequests;
import app.client.ClientHolder;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import app.scheduling.ContextScope;
import app.support.ValueKey;
import app.support.ValueKeys;
import app.support.ValueSource;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AppHelpers implements ValueSource {
   public static final byte[] byteBuffer = new byte[1024];
   public static final AppHelpers INSTANCE = new AppHelpers();
   public static final int[] intBuffer = new int[1024];

   // Adds a fresh job when the context does not carry one yet.
   public static final CoroutineScope newScope(CoroutineContext context) {
      return new ContextScope(context.get(Job.Key) == null ? context.plus(JobKt.Job(null)) : context);
   }

   /**
    * Appends the short class name, an opening brace and the identity hash in hex, with no closing
    * brace, so the caller adds its own fields and the brace. An anonymous class has an empty
    * simple name, so "com.x.Foo$1" falls back to the text after the last dot, "Foo$1".
    */
   public static final void appendObjectId(Object obj, StringBuilder builder) {
      String name;
      if (obj == null) {
         builder.append("null");
      } else {
         String className;
         if (obj.getClass().getSimpleName().length() > 0) {
            className = obj.getClass().getSimpleName();
            name = className;
         } else {
            className = obj.getClass().getName();
            int lastDot = className.lastIndexOf('.');
            name = className;
            if (lastDot > 0) {
               name = className.substring(lastDot + 1);
            }
         }

         builder.append(name);
         builder.append('{');
         builder.append(Integer.toHexString(System.identityHashCode(obj)));
      }
   }

   /**
    * The cast throws ClassCastException if Glide does not hand back a GlideRequests instance.
    */
   public static final GlideRequests getRequestManager(Context context) {
      return (GlideRequests)Glide.with(context);
   }

   public static final GlideRequests getFragmentRequestManager(Fragment fragment) {
      RequestManagerRetriever retriever = Glide.get(fragment.getContext()).getRequestManagerRetriever();
      Objects.requireNonNull(retriever);
      // Called on the fragment's context a second time so that a detached fragment fails with a
      // message that explains why.
      Objects.requireNonNull(fragment.getContext(),
            "You cannot start a load on a fragment before it is attached or after it is destroyed");
      RequestManager requestManager;
      // Off the main thread the manager is bound to the application context, so those loads follow
      // the application's lifetime, not the fragment's.
      if (Util.isOnBackgroundThread()) {
         requestManager = retriever.get(fragment.getContext().getApplicationContext());
      } else {
         if (fragment.getActivity() != null) {
            // Glide keeps its frame waiter private: retriever.get(fragment) below registers it.
            fragment.getActivity();
         }
         FragmentManager manager = fragment.getChildFragmentManager();
         Context context = fragment.getContext();
         View view;
         boolean visible;
         if (fragment.isAdded() && !fragment.isHidden() && (view = fragment.getView()) != null && view.getWindowToken() != null
               && fragment.getView().getVisibility() == View.VISIBLE) {
            visible = true;
         } else {
            visible = false;
         }
         // get(fragment) is Glide's public form of supportFragmentGet(context, manager, fragment, visible):
         // it takes the same child manager and visibility.
         requestManager = retriever.get(fragment);
      }
      return (GlideRequests)requestManager;
   }

   /**
    * Takes the first entry under key whose "including" patterns match adUnitId and whose
    * "excluding" patterns do not, and returns its "effective_ad_unit_id". A null config, a missing
    * array or no matching entry gives "". An entry with no "including" array can never match,
    * because hasAnyRegexMatch returns false for a null array.
    */
   public static final String findMatchingAdUnitId(JSONObject config, String adUnitId, String key) {
      String empty = "";
      CharSequence result = (CharSequence)empty;
      if (config != null) {
         JSONArray entries = config.optJSONArray(key);
         result = (CharSequence)empty;
         if (entries != null) {
            int i = 0;
            int count = entries.length();

            while (true) {
               // Reset on every pass so that running out of entries leaves the empty string, not a
               // value from an earlier entry.
               result = (CharSequence)empty;
               if (i >= count) {
                  break;
               }

               JSONObject entry = entries.optJSONObject(i);
               if (entry != null) {
                  JSONArray including = entry.optJSONArray("including");
                  JSONArray excluding = entry.optJSONArray("excluding");
                  if (hasAnyRegexMatch(including, adUnitId) && !hasAnyRegexMatch(excluding, adUnitId)) {
                     result = (CharSequence)entry.optString("effective_ad_unit_id", "");
                     break;
                  }
               }

               ++i;
            }
         }
      }

      return result.toString();
   }

   /**
    * Scans the attributes in order and returns the value of the first one whose name is equal,
    * case-sensitively, to name; null if none is.
    */
   public static final String getAttributeValue(XmlPullParser parser, String name) {
      int count = parser.getAttributeCount();

      for(int i = 0; i < count; ++i) {
         if (parser.getAttributeName(i).equals(name)) {
            return parser.getAttributeValue(i);
         }
      }

      return null;
   }

   /**
    * Writes two lowercase hex digits per byte, high nibble first, for example {0x0A, -1} becomes
    * "0aff"; an empty array gives "".
    */
   public static final String toHexString(byte[] bytes) {
      int len = bytes.length;
      StringBuilder sb = new StringBuilder(len + len);

      for(int i = 0; i < len; ++i) {
         // Masking turns a negative byte into 0 to 255; without it -1 >> 4 stays -1 and charAt
         // would throw.
         int b = bytes[i] & 255;
         StringBuilder appended = sb.append("0123456789abcdef".charAt(b >> 4));
         String digits = "0123456789abcdef";
         appended.append(digits.charAt(b & 15));
      }

      return sb.toString();
   }

   /**
    * Returns true at the first pattern that matches at the start of input, because lookingAt does
    * not need the whole string to match. So "ban" matches "banner_home", but "home" does not. Null
    * patterns or null input give false. A pattern that does not compile is reported and skipped,
    * and the loop goes on to the next pattern. Flags.regexCaseInsensitive is looked up again for
    * each pattern.
    */
   public static final boolean hasAnyRegexMatch(JSONArray patterns, String input) {
      if (patterns != null && input != null) {
         for (int i = 0; i < patterns.length(); ++i) {
            String regex = patterns.optString(i);
            try {
               BooleanFlag flag = Flags.regexCaseInsensitive;
               if ((((Boolean)zzay.zzc().get(flag)).booleanValue() ? Pattern.compile(regex, Pattern.CASE_INSENSITIVE) : Pattern.compile(regex))
                     .matcher((CharSequence)input).lookingAt()) {
                  return true;
               }
            } catch (PatternSyntaxException e) {
               zzt.zzo().reportException(e, "RtbAdapterMap.hasAtleastOneRegexMatch");
            }
         }
      }

      return false;
   }

   public static final boolean isEndTagNamed(XmlPullParser parser, String name) throws XmlPullParserException {
      boolean matches;
      // Event type 3 is XmlPullParser.END_TAG.
      if (parser.getEventType() == 3) {
         matches = parser.getName().equals(name);
      } else {
         matches = false;
      }

      return matches;
   }

   /**
    * Maps 0 through 6 onto 1 through 7, for example 6 becomes 7, and maps every other input, such
    * as -1 or 7, to 0.
    */
   public static final int toDayNumber(int value) {
      switch(value) {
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
         default:
            return 0;
      }
   }

   public static final byte[] base64Decode(String str, boolean urlSafe) {
      // 2 is Base64.NO_WRAP; 11 is NO_WRAP, URL_SAFE and NO_PADDING together, so the same urlSafe
      // choice must be used for encoding and decoding.
      int flags = true != urlSafe ? 2 : 11;
      byte[] result = Base64.decode(str, flags);
      // An empty input decodes to an empty array without error; only a non-empty input that yields
      // no bytes is rejected.
      if (result.length == 0 && str.length() > 0) {
         throw new IllegalArgumentException(
                  (str.length() != 0) ? "Unable to decode ".concat(str) : new String("Unable to decode ")
         );
      }
      return result;
   }

   public static final String base64Encode(byte[] bytes, boolean urlSafe) {
      // Same flags as base64Decode, so with urlSafe set the output has no padding and no line
      // breaks and round-trips through base64Decode(str, true).
      int flags = true != urlSafe ? 2 : 11;
      return Base64.encodeToString(bytes, flags);
   }

   public static final void checkKeyNotNull(Object obj, Object location) {
      if (obj == null) {
         // location goes through String.valueOf, so a null location still gives a message rather
         // than a second exception.
         throw new NullPointerException("null key in entry: null=".concat(String.valueOf(location)));
      }
   }

   // Retries the swap for as long as the field still holds the expected value.
   public static final boolean casWithRetry(AtomicReferenceFieldUpdater field, Object receiver, Object expected, Object update) {
      // Compares by reference identity. Returns true as soon as a swap succeeds, and false only
      // after two reads both find a value other than expected.
      while(true) {
         boolean changed = field.compareAndSet(receiver, expected, update);
         if (changed) {
            return true;
         }

         Object current = field.get(receiver);
         if (current == expected) {
            continue;
         }

         if (field.get(receiver) != expected) {
            return false;
         }
      }
   }

   /**
    * Returns its argument so the check can wrap the provided expression inline.
    */
   public static final Object checkProvided(Object instance) {
      Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
      return instance;
   }

   public static final void checkSet(Object instance, Class type) {
      if (instance == null) {
         // A class with no canonical name, such as an anonymous class, gives the message "null
         // must be set".
         throw new IllegalStateException(String.valueOf(type.getCanonicalName()).concat(" must be set"));
      }
   }

   @Override
   public Object get() {
      ValueKey key = ValueKeys.defaultKey;
      // Gives whatever value the shared client currently holds; the method reads nothing from this
      // instance.
      return ClientHolder.client.get().getValue();
   }

   public static final Executor wrapExecutor(Executor executor, ExecutorCallback callback) {
      Objects.requireNonNull(executor);
      Executor result;
      // The direct executor is returned unwrapped, so the callback is not attached to it; any
      // other executor is wrapped together with the callback.
      if (executor == DirectExecutor.INSTANCE) {
         result = executor;
      } else {
         result = (Executor)(new WrappedExecutor(executor, callback));
      }

      return result;
   }

   public static final boolean isStartTagNamed(XmlPullParser parser, String name) throws XmlPullParserException {
      boolean matches;
      // Event type 2 is XmlPullParser.START_TAG.
      if (parser.getEventType() == 2) {
         matches = parser.getName().equals(name);
      } else {
         matches = false;
      }

      return matches;
   }
}
