/*
 * Makes the Android main looper usable as an androidx TaskExecutor, with disk work sent to a
 * single background thread. A lazily built process-wide instance is reached through getInstance,
 * and the static mainExecutor forwards each command to that instance's current holder. post reads
 * the current holder once, builds that holder's main-looper handler on first use under the
 * holder's lock, then posts to it.
 */
package app.threading;

import android.os.Looper;

import androidx.arch.core.executor.TaskExecutor;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainThreadExecutor extends TaskExecutor {
   /**
    * Volatile so that a thread taking the unlocked fast path in getInstance sees a fully
    * constructed object.
    */
   public static volatile MainThreadExecutor instance;
   /**
    * Each call looks up the singleton again, so a holder swapped in later is picked up by later
    * commands.
    */
   public static final Executor mainExecutor = (cmd) -> {
      getInstance().holder.executor.execute(cmd);
   };
   public HandlerHolder fallback = new HandlerHolder();
   public HandlerHolder holder;
   /** TaskExecutor's disk work runs here, off the main thread. */
   private final ExecutorService diskIO = Executors.newSingleThreadExecutor();

   public MainThreadExecutor() {
      // Starts on the fallback holder; since holder is public it can be replaced, and post and
      // isMainThread always use whatever is there at call time.
      this.holder = this.fallback;
   }

   public static MainThreadExecutor getInstance() {
      if (instance != null) {
         return instance;
      } else {
         // Double-checked locking: only the first callers contend for the class lock, and the
         // second null check stops two racing threads from each creating an instance.
         synchronized (MainThreadExecutor.class) {
            if (instance == null) {
               instance = new MainThreadExecutor();
            }

            return instance;
         }
      }
   }

   public final boolean isMainThread() {
      // Throws NullPointerException if holder has been set to null, even though the answer only
      // compares the current thread with the main looper's thread.
      Objects.requireNonNull(this.holder);
      return Looper.getMainLooper().getThread() == Thread.currentThread();
   }

   public final void post(Runnable r) {
      // The holder is read into a local so that the null check, the lazy creation and the final
      // post all act on the same holder even if the field is replaced meanwhile.
      HandlerHolder target = this.holder;
      // The main-thread handler is created lazily on first use.
      if (target.mainHandler == null) {
         // Rechecked under the holder's lock so that two first callers cannot each build a
         // handler.
         synchronized (target.lock) {
            if (target.mainHandler == null) {
               target.mainHandler = HandlerHolder.createHandler(Looper.getMainLooper());
            }
         }
      }
      target.mainHandler.post(r);
   }

   @Override
   public void postToMainThread(Runnable r) {
      post(r);
   }

   @Override
   public void executeOnDiskIO(Runnable r) {
      diskIO.execute(r);
   }
}
