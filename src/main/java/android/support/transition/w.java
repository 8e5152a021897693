package android.support.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewCompat;

public class w {
   // Transition used when none is given.
   private static Transition defaultTransition = new AutoTransition();
   // Running transitions per scene root, held weakly per thread.
   private static ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>> threadRunningTransitions = new ThreadLocal<>();
   // Scene roots that wait for their next pre-draw pass.
   private static ArrayList<ViewGroup> pendingSceneRoots = new ArrayList<>();

   // Returns the running transitions of this thread, keyed by scene root.
   static ArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
      WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> runningTransitions = threadRunningTransitions.get();
      // The weak reference can be cleared by garbage collection, so a new empty map is made on
      // first use in a thread and again after each collection, and earlier entries are lost.
      if(runningTransitions == null || runningTransitions.get() == null) {
         ArrayMap<ViewGroup, ArrayList<Transition>> transitions = new ArrayMap<>();
         runningTransitions = new WeakReference<>(transitions);
         threadRunningTransitions.set(runningTransitions);
      }

      return runningTransitions.get();
   }

   public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
      // A scene root already waiting in pendingSceneRoots is skipped, so a second call before its
      // pre-draw pass does nothing; roots not yet laid out are skipped as well.
      if(!pendingSceneRoots.contains(sceneRoot) && ViewCompat.isLaidOut(sceneRoot)) {
         // The root goes into pendingSceneRoots before the listener is registered, because onPreDraw
         // only proceeds when it can remove the root from pendingSceneRoots.
         pendingSceneRoots.add(sceneRoot);
         Transition transitionClone = transition != null?transition:defaultTransition;
         transitionClone = transitionClone.clone();
         // Transitions already running on this root are paused by sceneChangeSetup before the new
         // one is queued for the next pre-draw pass.
         sceneChangeSetup(sceneRoot, transitionClone);
         Scene.setCurrentScene(sceneRoot, null);
         sceneChangeRunTransition(sceneRoot, transitionClone);
      }
   }

   // Starts the transition on the next pre-draw pass of the scene root.
   private static void sceneChangeRunTransition(ViewGroup sceneRoot, Transition transition) {
      if(transition != null && sceneRoot != null) {
         MultiListener listener = new MultiListener(transition, sceneRoot);
         sceneRoot.addOnAttachStateChangeListener(listener);
         sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
      }

   }

   // Pauses the running transitions of the scene root and prepares the new one.
   private static void sceneChangeSetup(ViewGroup sceneRoot, Transition transition) {
      ArrayList<Transition> runningTransitions = getRunningTransitions().get(sceneRoot);
      if(runningTransitions != null && runningTransitions.size() > 0) {
         for(Transition runningTransition : runningTransitions) {
            runningTransition.pause(sceneRoot);
         }
      }

      if(transition != null) {
         transition.captureValues(sceneRoot, true);
      }

      Scene scene = Scene.getCurrentScene(sceneRoot);
      if(scene != null) {
         scene.exit();
      }

   }

   private static class MultiListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
      Transition transition;
      ViewGroup sceneRoot;

      MultiListener(Transition transition, ViewGroup sceneRoot) {
         this.transition = transition;
         this.sceneRoot = sceneRoot;
      }

      private void removeListeners() {
         sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
         sceneRoot.removeOnAttachStateChangeListener(this);
      }

      @Override
      public boolean onPreDraw() {
         removeListeners();
         // If the root left pendingSceneRoots already, for example through a detach, the listener
         // has removed itself and only lets drawing go on.
         if(!pendingSceneRoots.remove(sceneRoot)) {
            return true;
         } else {
            final ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions = getRunningTransitions();
            ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);
            ArrayList<Transition> previousRunningTransitions = null;
            if(currentTransitions == null) {
               currentTransitions = new ArrayList<>();
               runningTransitions.put(sceneRoot, currentTransitions);
            } else if(currentTransitions.size() > 0) {
               // The copy is taken before the new transition is added, so the loop below resumes
               // only the transitions that were running earlier.
               previousRunningTransitions = new ArrayList<>(currentTransitions);
            }

            currentTransitions.add(transition);
            // The callback finds the list through the root, so a list replaced after a map rebuild
            // is the one changed.
            transition.addListener(new TransitionListenerAdapter() {
               @Override
               public void onTransitionEnd(Transition endedTransition) {
                  runningTransitions.get(sceneRoot).remove(endedTransition);
               }
            });
            transition.captureValues(sceneRoot, false);
            if(previousRunningTransitions != null) {
               for(Transition runningTransition : previousRunningTransitions) {
                  runningTransition.resume(sceneRoot);
               }
            }

            transition.playTransition(sceneRoot);
            // Returning true keeps the current frame from being cancelled.
            return true;
         }
      }

      @Override
      public void onViewAttachedToWindow(View view) {
      }

      @Override
      public void onViewDetachedFromWindow(View view) {
         removeListeners();
         // Removing the root from pendingSceneRoots lets a later call queue a transition for it
         // again.
         pendingSceneRoots.remove(sceneRoot);
         ArrayList<Transition> currentTransitions = getRunningTransitions().get(sceneRoot);
         if(currentTransitions != null && currentTransitions.size() > 0) {
            for(Transition runningTransition : currentTransitions) {
               runningTransition.resume(sceneRoot);
            }
         }

         transition.clearValues(true);
      }
   }
}
