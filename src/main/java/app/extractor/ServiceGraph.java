/*
 * Wires the app's object graph once, in the constructor, from an AppContext. Each factory is
 * wrapped by CachedProvider.of and takes earlier providers as inputs, so statement order is
 * dependency order. Two DelegateProviders, sessionService and viewLabelProvider, are created empty
 * and handed to factories before their real providers exist. They are bound near the end, which
 * lets earlier factories depend on providers built later. Besides appContext, only serviceProvider
 * and dependencyProvider are kept in fields.
 */
package app.extractor;

import androidx.appcompat.widget.n_2;
import androidx.compose.ui.platform.t0_2;

import beans.BeanNameResolver;
import common.ContextFactory;
import core.CachedProvider;
import core.DelegateProvider;
import core.InstanceProvider;
import app.startup.AccountTypeResolver;
import executors.ExecutorFactory;
import exposure.AutoExposureSourceFactory;
import fragments.FlowUtils;
import identity.AndroidIdFactory;
import input.CameraInputCoordinatorFactory;
import modes.ModeFactory;
import options.StandardUserOptionFactory;
import orientation.OrientationSourceFactory;
import session.SessionFactory;
import startup.StartupFactory;

public final class ServiceGraph {
    public final AppContext appContext;
    public final InstanceProvider<Dependencies> dependencyProvider;
    public final InstanceProvider<ServiceInstance> serviceProvider;

    public ServiceGraph(AppContext context) {
        this.appContext = context;
        // module carries the context into the factories that need it; contextProvider is shared by
        // the service and scheme factories.
        ContextModule module = new ContextModule(context);
        InstanceProvider contextProvider = CachedProvider.of(new ContextFactory(module));
        this.serviceProvider = CachedProvider.of(new ServiceInstanceFactory(module, contextProvider));
        InstanceProvider accountTypeResolverProvider = CachedProvider.of(AccountTypeResolver.INSTANCE);
        InstanceProvider sessionProvider = CachedProvider.of(new SessionFactory(3, module, accountTypeResolverProvider));
        InstanceProvider standardUserOptionProvider = CachedProvider.of(new StandardUserOptionFactory(module));
        // Left unbound here; factories built below receive it now, and it gets modeProvider as its
        // delegate near the end.
        DelegateProvider sessionService = new DelegateProvider();
        InstanceProvider fragmentStackProvider = CachedProvider.of(FlowUtils.INSTANCE);
        InstanceProvider viewDataSourceProvider = CachedProvider.of(new ViewDataSourceFactory(this.serviceProvider, sessionService, accountTypeResolverProvider, fragmentStackProvider));
        // Likewise unbound until beanNameResolverProvider exists; autoExposureSourceProvider,
        // SchemeFactory and DependenciesFactory all receive it.
        DelegateProvider viewLabelProvider = new DelegateProvider();
        InstanceProvider autoExposureSourceProvider = CachedProvider.of(new AutoExposureSourceFactory(this.serviceProvider, sessionService, viewLabelProvider, accountTypeResolverProvider));
        InstanceProvider orientationTrackerOptionProvider = CachedProvider.of(new t0_2(this.serviceProvider));
        InstanceProvider cameraInputCoordinatorProvider = CachedProvider.of(new CameraInputCoordinatorFactory(this.serviceProvider,4));
        // This local shadows the serviceProvider field: it holds the TimerOption provider and is
        // passed only to CameraServiceFactory, while this.serviceProvider remains the
        // ServiceInstance provider.
        InstanceProvider serviceProvider = CachedProvider.of(new TimerOption(this.serviceProvider, sessionService, viewDataSourceProvider, fragmentStackProvider, accountTypeResolverProvider));
        InstanceProvider executorProvider = CachedProvider.of(ExecutorFactory.INSTANCE);
        InstanceProvider callbackProvider = CachedProvider.of(new CallbackFactory(this.serviceProvider, sessionService, executorProvider));
        InstanceProvider orientationSourceProvider = CachedProvider.of(new OrientationSourceFactory(sessionService));
        InstanceProvider cameraCheckProvider = CachedProvider.of(new CompositeFactory(viewDataSourceProvider, this.serviceProvider, orientationSourceProvider));
        // Takes eight earlier providers, so it has to be built after all of them.
        InstanceProvider cameraServiceProvider = CachedProvider.of(new CameraServiceFactory(viewDataSourceProvider, sessionService, autoExposureSourceProvider, orientationTrackerOptionProvider, cameraInputCoordinatorProvider, serviceProvider, callbackProvider, cameraCheckProvider));
        InstanceProvider selectorViewModelFactory = CachedProvider.of(n_2.l);
        InstanceProvider factoryProvider = CachedProvider.of(BeanNameResolver.INSTANCE);
        // Despite its name, this provider wraps OpacityInfo; it becomes viewLabelProvider's
        // delegate below.
        InstanceProvider beanNameResolverProvider = CachedProvider.of(new OpacityInfo(module, viewDataSourceProvider, cameraServiceProvider, sessionService, accountTypeResolverProvider, selectorViewModelFactory, executorProvider, fragmentStackProvider, factoryProvider));
        // Each delegate may be bound only once.
        if(viewLabelProvider.delegate == null) {
            viewLabelProvider.delegate = beanNameResolverProvider;
            InstanceProvider schemeProvider = CachedProvider.of(new SchemeFactory(standardUserOptionProvider, viewLabelProvider, accountTypeResolverProvider, module, contextProvider, fragmentStackProvider));
            // modeProvider depends on schemeProvider, which takes viewLabelProvider, so the
            // session wiring has to follow the label binding.
            InstanceProvider modeProvider = CachedProvider.of(new ModeFactory(module, sessionProvider, schemeProvider));
            if(sessionService.delegate == null) {
                // This binding closes the cycle: the view data source, exposure, TimerOption,
                // callback, orientation source and camera service factories all took
                // sessionService before modeProvider existed.
                sessionService.delegate = modeProvider;
                InstanceProvider androidIdProvider = CachedProvider.of(new AndroidIdFactory(module));
                // dependencyProvider is assigned only on this path; because it is a final field,
                // every other path through the constructor must throw.
                this.dependencyProvider = CachedProvider.of(new DependenciesFactory(this.serviceProvider, sessionService, viewLabelProvider, androidIdProvider, viewDataSourceProvider, accountTypeResolverProvider, selectorViewModelFactory, fragmentStackProvider));
                CachedProvider.of(new StartupFactory(this.dependencyProvider, module));
                return;
            }
            throw new IllegalStateException();
        }
        throw new IllegalStateException();
    }
}
