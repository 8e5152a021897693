package android.support.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.bc;
import unnamed.ck;

public class w {
   // Transition used when none is given.
   private static u a = new e();
   // Running transitions per scene root, held weakly per thread.
   private static ThreadLocal<WeakReference<bc<ViewGroup, ArrayList<u>>>> b = new ThreadLocal<>();
   // Scene roots that wait for their next pre-draw pass.
   private static ArrayList<ViewGroup> c = new ArrayList<>();

   // Returns the running transitions of this thread, keyed by scene root.
   static bc<ViewGroup, ArrayList<u>> a() {
      WeakReference<bc<ViewGroup, ArrayList<u>>> runningTransitions = b.get();
      // The weak reference can be cleared by garbage collection, so a new empty map is made on
      // first use in a thread and again after each collection, and earlier entries are lost.
      if(runningTransitions == null || runningTransitions.get() == null) {
         bc<ViewGroup, ArrayList<u>> transitions = new bc<>();
         runningTransitions = new WeakReference<>(transitions);
         b.set(runningTransitions);
      }

      return runningTransitions.get();
   }

   public static void a(ViewGroup sceneRoot, u transition) {
      // A scene root already waiting in c is skipped, so a second call before its pre-draw pass
      // does nothing; roots failing ck.u are skipped as well.
      if(!c.contains(sceneRoot) && ck.u(sceneRoot)) {
         // The root goes into c before the listener is registered, because onPreDraw only proceeds
         // when it can remove the root from c.
         c.add(sceneRoot);
         u transitionClone = transition != null?transition:a;
         transitionClone = transitionClone.m();
         // Transitions already running on this root are handled by c before the new one is queued
         // for the next pre-draw pass.
         c(sceneRoot, transitionClone);
         t.a(sceneRoot, null);
         b(sceneRoot, transitionClone);
      }
   }

   // Starts the transition on the next pre-draw pass of the scene root.
   private static void b(ViewGroup sceneRoot, u transition) {
      if(transition != null && sceneRoot != null) {
         w.a listener = new w.a(transition, sceneRoot);
         sceneRoot.addOnAttachStateChangeListener(listener);
         sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
      }

   }

   // Pauses the running transitions of the scene root and prepares the new one.
   private static void c(ViewGroup sceneRoot, u transition) {
      ArrayList<u> runningTransitions = (ArrayList<u>)a().get(sceneRoot);
      if(runningTransitions != null && runningTransitions.size() > 0) {
         Iterator<u> iterator = runningTransitions.iterator();

         while(iterator.hasNext()) {
            u runningTransition = iterator.next();
            runningTransition.d(sceneRoot);
         }
      }

      if(transition != null) {
         transition.a(sceneRoot, true);
      }

      t scene = t.a(sceneRoot);
      if(scene != null) {
         scene.a();
      }

   }

   private static class a implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
      u a;
      ViewGroup b;

      a(u transition, ViewGroup sceneRoot) {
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
            final bc<ViewGroup, ArrayList<u>> runningTransitions = w.a();
            ArrayList<u> currentTransitions = (ArrayList<u>)runningTransitions.get(this.b);
            ArrayList<u> previousRunningTransitions = null;
            if(currentTransitions == null) {
               currentTransitions = new ArrayList<>();
               runningTransitions.put(this.b, currentTransitions);
            } else if(currentTransitions.size() > 0) {
               // The copy is taken before the new transition is added, so the loop below calls e
               // only on transitions that were running earlier.
               previousRunningTransitions = new ArrayList<>(currentTransitions);
            }

            currentTransitions.add(this.a);
            // The callback finds the list through the root, so a list replaced after a map rebuild
            // is the one changed.
            this.a.a(new v() {
               @Override
               public void a(u transition) {
                  ((ArrayList<u>)runningTransitions.get(w.a.this.b)).remove(transition);
               }
            });
            this.a.a(this.b, false);
            if(previousRunningTransitions != null) {
               Iterator<u> iterator = previousRunningTransitions.iterator();

               while(iterator.hasNext()) {
                  u runningTransition = iterator.next();
                  runningTransition.e(this.b);
               }
            }

            this.a.a(this.b);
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
         ArrayList<u> currentTransitions = (ArrayList<u>)w.a().get(this.b);
         if(currentTransitions != null && currentTransitions.size() > 0) {
            Iterator<u> iterator = currentTransitions.iterator();

            while(iterator.hasNext()) {
               u runningTransition = iterator.next();
               runningTransition.e(this.b);
            }
         }

         this.a.a(true);
      }
   }
}
