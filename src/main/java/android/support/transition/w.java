package android.support.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewCompat;

public class w {
   // Transition used when none is given.
   private static Transition a = new AutoTransition();
   // Running transitions per scene root, held weakly per thread.
   private static ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>> b = new ThreadLocal<>();
   // Scene roots that wait for their next pre-draw pass.
   private static ArrayList<ViewGroup> c = new ArrayList<>();

   // Returns the running transitions of this thread, keyed by scene root.
   static ArrayMap<ViewGroup, ArrayList<Transition>> a() {
      WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> runningTransitions = b.get();
      // The weak reference can be cleared by garbage collection, so a new empty map is made on
      // first use in a thread and again after each collection, and earlier entries are lost.
      if(runningTransitions == null || runningTransitions.get() == null) {
         ArrayMap<ViewGroup, ArrayList<Transition>> transitions = new ArrayMap<>();
         runningTransitions = new WeakReference<>(transitions);
         b.set(runningTransitions);
      }

      return runningTransitions.get();
   }

   public static void a(ViewGroup sceneRoot, Transition transition) {
      // A scene root already waiting in c is skipped, so a second call before its pre-draw pass
      // does nothing; roots not yet laid out are skipped as well.
      if(!c.contains(sceneRoot) && ViewCompat.isLaidOut(sceneRoot)) {
         // The root goes into c before the listener is registered, because onPreDraw only proceeds
         // when it can remove the root from c.
         c.add(sceneRoot);
         Transition transitionClone = transition != null?transition:a;
         transitionClone = transitionClone.clone();
         // Transitions already running on this root are handled by c before the new one is queued
         // for the next pre-draw pass.
         c(sceneRoot, transitionClone);
         Scene.setCurrentScene(sceneRoot, null);
         b(sceneRoot, transitionClone);
      }
   }

   // Starts the transition on the next pre-draw pass of the scene root.
   private static void b(ViewGroup sceneRoot, Transition transition) {
      if(transition != null && sceneRoot != null) {
         w.a listener = new w.a(transition, sceneRoot);
         sceneRoot.addOnAttachStateChangeListener(listener);
         sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
      }

   }

   // Pauses the running transitions of the scene root and prepares the new one.
   private static void c(ViewGroup sceneRoot, Transition transition) {
      ArrayList<Transition> runningTransitions = (ArrayList<Transition>)a().get(sceneRoot);
      if(runningTransitions != null && runningTransitions.size() > 0) {
         Iterator<Transition> iterator = runningTransitions.iterator();

         while(iterator.hasNext()) {
            Transition runningTransition = iterator.next();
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

   private static class a implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
      Transition a;
      ViewGroup b;

      a(Transition transition, ViewGroup sceneRoot) {
         this.a = transition;
         this.b = sceneRoot;
      }

      private void a() {
         this.b.getViewTreeObserver().removeOnPreDrawListener(this);
         this.b.removeOnAttachStateChangeListener(this);
      }

      @Override
      public boolean onPreDraw() {
         this.a();
         // If the root left c already, for example through a detach, the listener has removed
         // itself and only lets drawing go on.
         if(!w.c.remove(this.b)) {
            return true;
         } else {
            final ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions = w.a();
            ArrayList<Transition> currentTransitions = (ArrayList<Transition>)runningTransitions.get(this.b);
            ArrayList<Transition> previousRunningTransitions = null;
            if(currentTransitions == null) {
               currentTransitions = new ArrayList<>();
               runningTransitions.put(this.b, currentTransitions);
            } else if(currentTransitions.size() > 0) {
               // The copy is taken before the new transition is added, so the loop below resumes
               // only the transitions that were running earlier.
               previousRunningTransitions = new ArrayList<>(currentTransitions);
            }

            currentTransitions.add(this.a);
            // The callback finds the list through the root, so a list replaced after a map rebuild
            // is the one changed.
            this.a.addListener(new TransitionListenerAdapter() {
               @Override
               public void onTransitionEnd(Transition transition) {
                  ((ArrayList<Transition>)runningTransitions.get(w.a.this.b)).remove(transition);
               }
            });
            this.a.captureValues(this.b, false);
            if(previousRunningTransitions != null) {
               Iterator<Transition> iterator = previousRunningTransitions.iterator();

               while(iterator.hasNext()) {
                  Transition runningTransition = iterator.next();
                  runningTransition.resume(this.b);
               }
            }

            this.a.playTransition(this.b);
            // Returning true keeps the current frame from being cancelled.
            return true;
         }
      }

      @Override
      public void onViewAttachedToWindow(View view) {
      }

      @Override
      public void onViewDetachedFromWindow(View view) {
         this.a();
         // Removing the root from c lets a later call queue a transition for it again.
         w.c.remove(this.b);
         ArrayList<Transition> currentTransitions = (ArrayList<Transition>)w.a().get(this.b);
         if(currentTransitions != null && currentTransitions.size() > 0) {
            Iterator<Transition> iterator = currentTransitions.iterator();

            while(iterator.hasNext()) {
               Transition runningTransition = iterator.next();
               runningTransition.resume(this.b);
            }
         }

         this.a.clearValues(true);
      }
   }
}
