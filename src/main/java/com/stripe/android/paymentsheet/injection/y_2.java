/*
 * Builds the payment sheet's object graph with Dagger. A builder takes the Application and creates
 * the root component, whose constructor fills its provider fields in dependency order. Three kinds
 * of subcomponent hold a reference to that root and read its providers through static accessors:
 * one for Link analytics, one scoped to a LinkConfiguration, and one that builds the
 * PaymentSheetViewModel. Providers wrapped in DoubleCheck give one cached instance per component.
 * The other providers, and the helper methods that call constructors directly, can yield a new
 * object on each call.
 */
package com.stripe.android.paymentsheet.injection;

import android.app.Application;

import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.googlepaylauncher.injection.GooglePayLauncherModule;
import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.account.LinkAccountManager;
import com.stripe.android.link.account.LinkStore;
import com.stripe.android.link.analytics.LinkEventsReporter;
import com.stripe.android.link.ui.inline.InlineSignupViewModel;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.paymentsheet.DefaultIntentConfirmationInterceptor;
import com.stripe.android.paymentsheet.LinkHandler;
import com.stripe.android.paymentsheet.PaymentSheetViewModel;
import com.stripe.android.paymentsheet.analytics.EventReporter;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;

public abstract class y_2 {
   /**
    * Returns a new root builder. The null marker is ignored, because a_2(x_2) just delegates to
    * the no-argument constructor.
    */
   public static v0_2.a_2 a() {
      return new a_2(null);
   }

   /**
    * Root component. It keeps the Application and every provider the subcomponents share.
    * a_2.build creates it with new module instances, so each built root has its own set of cached
    * singletons.
    */
   public static final class f_2 implements v0_2 {
      public Provider A;
      public Provider B;
      public Provider C;
      public Provider D;
      public Provider E;
      public Provider F;
      public Provider G;
      public Provider H;
      public Provider I;
      public Provider c;
      public Provider d;
      public Provider e;
      public Provider f;
      public Provider g;
      public Provider h;
      public Provider i;
      public Provider j;
      public Provider k;
      public Provider l;
      public Provider m;
      public Provider n;
      public Provider o;
      public Provider p;
      public Provider q;
      public Provider r;
      public Provider s;
      public Provider t;
      public Provider u;
      public Provider v;
      public Provider w;
      public Provider x;
      public Provider y;
      public Provider z;
      /**
       * Self reference that subcomponents and builders receive. The anonymous providers in F read
       * it through k(this) to reach the enclosing component.
       */
      public final f_2 b = this;
      public final Application a;

      // Takes an extra marker argument and delegates to the main constructor.
      public f_2(GooglePayLauncherModule module, ko.d_2 contextModule, ko.a_2 coreModule, Application application, d0_2 marker) {
         this(module, contextModule, coreModule, application);
      }

      public static DefaultIntentConfirmationInterceptor A(f_2 component) {
         return component.E();
      }

      public static com.stripe.android.payments.core.analytics.h_2 B(f_2 component) {
         return component.J();
      }

      public static Application b(f_2 component) {
         return component.a;
      }

      /**
       * These static accessors let nested classes read fields and helpers. Their letters do not
       * match the field they return (c returns h, d returns u, v returns f), so check the body
       * before reusing one.
       */
      public static Provider c(f_2 component) {
         return component.h;
      }

      public static Provider d(f_2 component) {
         return component.u;
      }

      public static Provider e(f_2 component) {
         return component.g;
      }

      public static Provider f(f_2 component) {
         return component.n;
      }

      public static Provider g(f_2 component) {
         return component.A;
      }

      public static Provider h(f_2 component) {
         return component.E;
      }

      public static Provider i(f_2 component) {
         return component.y;
      }

      public static Provider j(f_2 component) {
         return component.l;
      }

      public static f_2 k(f_2 component) {
         return component.b;
      }

      public static Provider l(f_2 component) {
         return component.B;
      }

      public static Provider m(f_2 component) {
         return component.m;
      }

      public static Provider n(f_2 component) {
         return component.d;
      }

      public static Provider o(f_2 component) {
         return component.p;
      }

      public static Provider p(f_2 component) {
         return component.I;
      }

      public static Provider q(f_2 component) {
         return component.e;
      }

      public static Provider r(f_2 component) {
         return component.i;
      }

      public static Provider s(f_2 component) {
         return component.k;
      }

      public static Provider t(f_2 component) {
         return component.j;
      }

      public static Provider u(f_2 component) {
         return component.H;
      }

      public static Provider v(f_2 component) {
         return component.f;
      }

      public static Provider w(f_2 component) {
         return component.G;
      }

      public static Provider x(f_2 component) {
         return component.t;
      }

      public static Provider y(f_2 component) {
         return component.w;
      }

      public static Provider z(f_2 component) {
         return component.q;
      }

      /**
       * Computed on each call from the application and provider i; nothing is cached.
       */
      public final com.stripe.android.core.networking.d_2 C() {
         return m0_2.c(a, i);
      }

      /**
       * A new executor per call, built from the current values of providers e and f.
       */
      public final DefaultAnalyticsRequestExecutor D() {
         return new DefaultAnalyticsRequestExecutor((ho.c_2) e.get(), (CoroutineContext) f.get());
      }

      /**
       * A new interceptor per call. F gives the same cached Boolean each time, but K builds a new
       * repository for every interceptor.
       */
      public final DefaultIntentConfirmationInterceptor E() {
         return new DefaultIntentConfirmationInterceptor(a, K(), (Boolean) F.get(), G(), H());
      }

      // Builds the provider graph of this component.
      public final void F(GooglePayLauncherModule module, ko.d_2 contextModule, ko.a_2 coreModule, Application application) {
         c = DoubleCheck.provider(x0_2.a());
         // d is assigned inside the argument list so it exists before e's factory captures it.
         e = DoubleCheck.provider(ko.c_2.a(coreModule, d = DoubleCheck.provider(p0_2.a())));
         Provider workContextProvider = f = DoubleCheck.provider(ko.f_2.a(contextModule));
         g = com.stripe.android.core.networking.i_2.a(e, workContextProvider);
         // h supplies the application instance. i is derived from h and j from i, so this chain
         // must run before l, q and s use them.
         j = s0_2.a(i = q0_2.a(h = InstanceFactory.create(application)));
         Provider productUsageProvider = k = DoubleCheck.provider(z0_2.a());
         l = com.stripe.android.networking.h_2.a(h, j, productUsageProvider);
         Provider analyticsDependencyProvider = m = DoubleCheck.provider(o0_2.a());
         n = DoubleCheck.provider(com.stripe.android.paymentsheet.analytics.a_2.a(c, g, l, analyticsDependencyProvider, f));
         o = DoubleCheck.provider(r0_2.a(h, f));
         p = com.stripe.android.googlepaylauncher.injection.f_2.a(module, h, e);
         // q is assigned inline because r uses it here and u and D reuse it below.
         r = com.stripe.android.paymentsheet.repositories.f_2.a(q = com.stripe.android.networking.i_2.a(h, j, f, k,
               l, g, e), i, f);
         m0_2 requestFactory = (m0_2) (s = m0_2.a(h, i));
         com.stripe.android.payments.core.analytics.i_2 reporterFactory = (com.stripe.android.payments.core.analytics.i_2) (t = com.stripe.android.payments.core.analytics.i_2.a(g,
               requestFactory));
         u = DoubleCheck.provider(com.stripe.android.paymentsheet.repositories.a_2.a(q, i, e, reporterFactory, f, k));
         // v returns a new d_2 builder on every get. w caches the single object that link.j_2
         // makes from v, and x is derived from w.
         x = com.stripe.android.paymentsheet.state.b_2.a(w = DoubleCheck.provider(com.stripe.android.link.j_2.a(v = new Provider() {
            @Override
            public po.b_2.a_2 get() {
               return new d_2(f_2.k(f_2.this), null);
            }
         })));
         y = DoubleCheck.provider(com.stripe.android.link.account.b_2.a(h));
         z = com.stripe.android.ui.core.elements.x_2.a(t);
         // A caches one object from twelve inputs, so o, p, r, u, x, y and z must all be set
         // above.
         A = DoubleCheck.provider(com.stripe.android.paymentsheet.state.c_2.a(o, p, r, u,
               com.stripe.android.lpmfoundations.luxe.d_2.a(), e, n, t, f, x, y, z));
         B = DoubleCheck.provider(n0_2.a());
         // Returns a new b_2 builder, and so later a new c_2, on every get.
         C = new Provider() {
            @Override
            public po.a_2.a_3 get() {
               return new b_2(f_2.k(f_2.this), null);
            }
         };
         com.stripe.android.link.b_2 linkComponentFactory = (com.stripe.android.link.b_2) (D = com.stripe.android.link.b_2.a(q));
         // E caches one object that combines the Link analytics builder provider C with D and y.
         E = DoubleCheck.provider(com.stripe.android.link.g_2.a(C, linkComponentFactory, y));
         F = DoubleCheck.provider(y0_2.a());
         G = DoubleCheck.provider(u0_2.a());
         H = t0_2.a(i);
         // Depends only on coreModule, so its place in the order does not matter.
         I = DoubleCheck.provider(ko.b_2.a(coreModule));
      }

      public final bq.a_2 G() {
         return s0_2.c(i);
      }

      public final bq.a_2 H() {
         return t0_2.c(i);
      }

      /**
       * A new factory per call. It reads the Set from k, which z0_2 supplies and DoubleCheck
       * caches.
       */
      public final PaymentAnalyticsRequestFactory I() {
         return new PaymentAnalyticsRequestFactory(a, G(), (Set) k.get());
      }

      /**
       * Combines a new executor from D with a new result from C, so each call builds both again.
       */
      public final com.stripe.android.payments.core.analytics.h_2 J() {
         return new com.stripe.android.payments.core.analytics.h_2(D(), C());
      }

      public final StripeApiRepository K() {
         return new StripeApiRepository(a, G(), (CoroutineContext) f.get(), (Set) k.get(), I(), D(),
               (ho.c_2) e.get());
      }

      @Override
      public d1_2.a_2 a() {
         return new g_2(b, null);
      }

      public f_2(GooglePayLauncherModule module, ko.d_2 contextModule, ko.a_2 coreModule, Application application) {
         // a is set before F runs, so the helper methods that read it work as soon as construction
         // ends.
         a = application;
         F(module, contextModule, coreModule, application);
      }
   }

   /**
    * Link analytics subcomponent. Its events reporter is cached per c_2 instance. e_2 builds
    * another one from the same arguments, so the two never share a reporter.
    */
   public static final class c_2 implements po.a_2 {
      public Provider c;
      public Provider d;
      public final c_2 b = this;
      public final f_2 a;

      public c_2(f_2 component, a0_2 marker) {
         this(component);
      }

      private void b() {
         d = DoubleCheck.provider(c = com.stripe.android.link.analytics.a_2.a(f_2.e(a), f_2.j(a), f_2.x(a),
               f_2.v(a), f_2.q(a), f_2.m(a)));
      }

      @Override
      public com.stripe.android.link.analytics.b_2 a() {
         // Wraps the cached reporter in a new b_2 on each call.
         return new com.stripe.android.link.analytics.b_2((LinkEventsReporter) d.get());
      }

      public c_2(f_2 component) {
         a = component;
         b();
      }
   }

   /**
    * Link subcomponent scoped to one LinkConfiguration. Its account manager and events reporter
    * are cached per instance, so two e_2 objects do not share them.
    */
   public static final class e_2 extends po.b_2 {
      public Provider d;
      public Provider e;
      public Provider f;
      public Provider g;
      public Provider h;
      public Provider i;
      public final e_2 c = this;
      public final f_2 b;
      public final LinkConfiguration a;

      public e_2(f_2 component, LinkConfiguration configuration, c0_2 marker) {
         this(component, configuration);
      }

      private void d(LinkConfiguration configuration) {
         d = InstanceFactory.create(configuration);
         e = DoubleCheck.provider(po.d_2.a(f_2.q(b), f_2.v(b)));
         // f takes e as an input, so e must be assigned on the line before.
         f = DoubleCheck.provider(com.stripe.android.link.repositories.a_2.a(f_2.t(b), f_2.u(b), f_2.z(b), e,
               f_2.v(b), f_2.p(b), f_2.x(b)));
         Provider eventsReporterProvider = h = DoubleCheck.provider(g = com.stripe.android.link.analytics.a_2.a(f_2.e(b),
               f_2.j(b), f_2.x(b), f_2.v(b), f_2.q(b), f_2.m(b)));
         // Combines the configuration provider d, the cached f and the reporter h into one cached
         // account manager.
         i = DoubleCheck.provider(com.stripe.android.link.account.a_2.a(d, f, eventsReporterProvider, f_2.x(b)));
      }

      @Override
      public LinkConfiguration a() {
         return a;
      }

      @Override
      public InlineSignupViewModel b() {
         // A new view model per call. Every one shares this subcomponent's cached account manager
         // and reporter.
         return new InlineSignupViewModel(a, (LinkAccountManager) i.get(), (LinkEventsReporter) h.get(),
               (ho.c_2) f_2.q(b).get());
      }

      @Override
      public LinkAccountManager c() {
         // Returns the same cached manager that b() passes to each view model.
         return (LinkAccountManager) i.get();
      }

      public e_2(f_2 component, LinkConfiguration configuration) {
         b = component;
         a = configuration;
         d(configuration);
      }
   }

   /**
    * View model subcomponent for one args and SavedStateHandle pair. Only the root builder's a()
    * creates it, through g_2.
    */
   public static final class h_2 implements d1_2 {
      public com.stripe.android.payments.paymentlauncher.g_2 e;
      public Provider f;
      public com.stripe.android.googlepaylauncher.h_2 g;
      public Provider h;
      public final h_2 d = this;
      public final f_2 c;
      public final a1_2 a;
      public final androidx.lifecycle.SavedStateHandle b;

      public h_2(f_2 component, a1_2 args, androidx.lifecycle.SavedStateHandle state, f0_2 marker) {
         this(component, args, state);
      }

      public final void a(a1_2 args, androidx.lifecycle.SavedStateHandle state) {
         // e and h's source g are factories over root providers. f and h wrap them and are not
         // wrapped in DoubleCheck here.
         f = com.stripe.android.payments.paymentlauncher.f_2.b(e = com.stripe.android.payments.paymentlauncher.g_2.a(f_2.n(c),
               f_2.s(c)));
         h = com.stripe.android.googlepaylauncher.injection.h_2.b(g = com.stripe.android.googlepaylauncher.h_2.a(f_2.c(c),
               f_2.o(c), f_2.j(c), f_2.e(c)));
      }

      public final LinkHandler b() {
         // A new handler per call. It gets a new b_2 builder each time but shares the root's
         // cached E, w and y values.
         return new LinkHandler((com.stripe.android.link.f_2) f_2.h(c).get(),
               (com.stripe.android.link.d_2) f_2.y(c).get(), b, (LinkStore) f_2.i(c).get(), new b_2(c, null));
      }

      public final com.stripe.android.paymentsheet.u_2 c() {
         // Computed on each call from args and the root's application and work context.
         return c1_2.a(a, f_2.b(c), (CoroutineContext) f_2.v(c).get());
      }

      @Override
      public PaymentSheetViewModel getViewModel() {
         // Each call builds a new view model. DoubleCheck.lazy defers the repository from root
         // provider i until first use and then caches it. A(c) and B(c) build a new interceptor
         // and a new analytics helper on the spot.
         return new PaymentSheetViewModel(f_2.b(c), b1_2.a(a), (EventReporter) f_2.f(c).get(),
               DoubleCheck.lazy(f_2.r(c)), (com.stripe.android.paymentsheet.state.e_2) f_2.g(c).get(),
               (com.stripe.android.paymentsheet.repositories.b_2) f_2.d(c).get(), c(),
               (com.stripe.android.payments.paymentlauncher.e_2) f.get(),
               (com.stripe.android.googlepaylauncher.injection.g_2) h.get(),
               (com.stripe.android.paymentsheet.paymentdatacollection.bacs.b_2) f_2.l(c).get(),
               (ho.c_2) f_2.q(c).get(), (CoroutineContext) f_2.v(c).get(), b, b(),
               (com.stripe.android.link.d_2) f_2.y(c).get(), f_2.A(c),
               (com.stripe.android.paymentsheet.ui.e_2.a_2) f_2.w(c).get(), f_2.B(c));
      }

      public h_2(f_2 component, a1_2 args, androidx.lifecycle.SavedStateHandle state) {
         c = component;
         a = args;
         b = state;
         // The fields are stored first, then providers e, f, g and h are wired. getViewModel uses
         // f and h, so it relies on this constructor having run.
         a(args, state);
      }
   }

   /**
    * Builder for c_2. Each build returns a new instance with its own cached reporter.
    */
   public static final class b_2 implements po.a_2.a_3 {
      public final f_2 a;

      public b_2(f_2 component, z_2 marker) {
         this(component);
      }

      @Override
      public po.a_2 build() {
         return new c_2(a, null);
      }

      public b_2(f_2 component) {
         a = component;
      }
   }

   /**
    * Builder for e_2. build throws IllegalStateException if a(configuration) was never called, and
    * a(null) throws NullPointerException.
    */
   public static final class d_2 implements po.b_2.a_2 {
      public LinkConfiguration b;
      public final f_2 a;

      public d_2(f_2 component, b0_2 marker) {
         this(component);
      }

      @Override
      public d_2 a(LinkConfiguration configuration) {
         b = Preconditions.checkNotNull(configuration);
         return this;
      }

      @Override
      public po.b_2 build() {
         Preconditions.checkBuilderRequirement(b, LinkConfiguration.class);
         return new e_2(a, b, null);
      }

      public d_2(f_2 component) {
         a = component;
      }
   }

   /**
    * Builder for h_2. Both b(args) and a(state) must be called before build. Otherwise
    * checkBuilderRequirement throws IllegalStateException.
    */
   public static final class g_2 implements d1_2.a_2 {
      public a1_2 b;
      public androidx.lifecycle.SavedStateHandle c;
      public final f_2 a;

      public g_2(f_2 component, e0_2 marker) {
         this(component);
      }

      @Override
      public d1_2 build() {
         Preconditions.checkBuilderRequirement(b, a1_2.class);
         Preconditions.checkBuilderRequirement(c, androidx.lifecycle.SavedStateHandle.class);
         return new h_2(a, b, c, null);
      }

      @Override
      public g_2 b(a1_2 args) {
         b = Preconditions.checkNotNull(args);
         return this;
      }

      @Override
      public g_2 a(androidx.lifecycle.SavedStateHandle state) {
         c = Preconditions.checkNotNull(state);
         return this;
      }

      public g_2(f_2 component) {
         a = component;
      }
   }

   /**
    * Root builder. b(application) must be called before build, and a null application is rejected
    * at once.
    */
   public static final class a_2 implements v0_2.a_2 {
      public Application a;

      public a_2() {}

      @Override
      public a_2 b(Application application) {
         a = Preconditions.checkNotNull(application);
         return this;
      }

      @Override
      public v0_2 build() {
         Preconditions.checkBuilderRequirement(a, Application.class);
         // Each build call makes new modules and a new root, so providers are never shared between
         // two built components.
         return new f_2(new GooglePayLauncherModule(), new ko.d_2(), new ko.a_2(), a, null);
      }

      public a_2(x_2 marker) {
         this();
      }
   }
}
