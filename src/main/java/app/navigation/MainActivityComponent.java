package app.navigation;

import auth.AuthModuleProvider;
import app.build.BuildType;
import collect.ImmutableMaps;
import collect.RegularImmutableMap;
import collect.SizeChecks;
import com.zendaren.android.MainActivity;
import com.zendaren.android.maintenance.MaintenanceActivity;
import com.zendaren.android.navigation.init.InitActivity;
import config.ConfigModule;
import deeplink.DeeplinkPathMapper;
import internal.KeyMapProvider;
import internal.Preconditions;
import viewmodel.ViewModelFactory;

/**
 * Activity-scoped component; everything it hands out comes from the application and retained
 * components given at construction.
 */
public final class MainActivityComponent extends MainComponent {
    public final ApplicationComponent2 appComponent;
    public final ActivityRetainedComponent retainedComponent;

    /**
     * Only id 0 is defined for this component.
     */
    public static final class SwitchingProviderIds {
        public static final int PROVIDER_ID = 0;
    }

    public MainActivityComponent(ApplicationComponent2 applicationComponent2, ActivityRetainedComponent activityRetainedComponent) {
        this.appComponent = applicationComponent2;
        this.retainedComponent = activityRetainedComponent;
    }

    @Override
    public final void injectMaintenanceActivity(MaintenanceActivity maintenanceActivity) {
        maintenanceActivity.logger = this.appComponent.reportUploadDataProvider.get();
    }

    @Override
    public final void injectInitActivity(InitActivity initActivity) {
        ApplicationComponent2 applicationComponent2 = this.appComponent;
        // The biometrics helper is built by a static factory on each injection, not taken from a
        // provider.
        initActivity.biometricsHelper = ApplicationComponent2.createSyncConfig(applicationComponent2);
        initActivity.logger = applicationComponent2.reportUploadDataProvider.get();
    }

    @Override
    public final void injectMainActivity(MainActivity mainActivity) {
        ApplicationComponent2 applicationComponent2 = this.appComponent;
        ConfigModule configModule = applicationComponent2.configModule;
        BuildType buildType = AuthModuleProvider.buildType;
        Preconditions.a(buildType);
        // A new mapper on every injection, so activity instances never share one.
        mainActivity.deeplinkPathMapper = new DeeplinkPathMapper();
        Preconditions.a(buildType);
        mainActivity.unusedHelper = buildType;
        mainActivity.biometricsHelper = ApplicationComponent2.createSyncConfig(applicationComponent2);
        mainActivity.unusedState = applicationComponent2.userSessionProvider.get();
    }

    /**
     * A new factory on every call, holding this component's key map and a new view-model
     * component.
     */
    @Override
    public final ViewModelFactory viewModelFactory() {
        return new ViewModelFactory(viewModelKeys(), new ViewModelCImpl(this.appComponent, this.retainedComponent));
    }

    @Override
    public final ViewModelCImpl viewModelComponent() {
        // Returns a new instance on every call; a caller that needs one shared instance must keep
        // it.
        return new ViewModelCImpl(this.appComponent, this.retainedComponent);
    }

    @Override
    public final KeyMapProvider viewModelKeys() {
        // The size hint of 56 equals the number of put calls below, so update both together when
        // keys change.
        SizeChecks.checkNonnegative(56, "expectedSize");
        ImmutableMaps.Builder builder = new ImmutableMaps.Builder(56);
        // Every value is TRUE, so the set of keys is the only information this map carries.
        builder.put("gf.s", Boolean.TRUE);
        builder.put("de.E0", Boolean.TRUE);
        builder.put("Ce.m", Boolean.TRUE);
        builder.put("Qe.y", Boolean.TRUE);
        builder.put("ee.j0", Boolean.TRUE);
        builder.put("ff.a", Boolean.TRUE);
        builder.put("qf.K", Boolean.TRUE);
        builder.put("qe.d", Boolean.TRUE);
        builder.put("Te.N", Boolean.TRUE);
        builder.put("Re.S", Boolean.TRUE);
        builder.put("fe.E", Boolean.TRUE);
        builder.put("Ze.t", Boolean.TRUE);
        builder.put("af.y", Boolean.TRUE);
        builder.put("hf.i", Boolean.TRUE);
        builder.put("ae.i", Boolean.TRUE);
        builder.put("Af.s", Boolean.TRUE);
        builder.put("sf.G", Boolean.TRUE);
        builder.put("if.o", Boolean.TRUE);
        builder.put("Tf.c", Boolean.TRUE);
        builder.put("me.L", Boolean.TRUE);
        builder.put("Pb.z", Boolean.TRUE);
        builder.put("Rb.c", Boolean.TRUE);
        builder.put("Rb.U", Boolean.TRUE);
        builder.put("Od.j", Boolean.TRUE);
        builder.put("Td.o0", Boolean.TRUE);
        builder.put("oe.p", Boolean.TRUE);
        builder.put("Ve.q", Boolean.TRUE);
        builder.put("ed.j", Boolean.TRUE);
        builder.put("Pb.O", Boolean.TRUE);
        builder.put("Jb.L", Boolean.TRUE);
        builder.put("pe.H", Boolean.TRUE);
        builder.put("com.zendaren.android.navigation.init.g", Boolean.TRUE);
        builder.put("Nb.k", Boolean.TRUE);
        builder.put("Me.n", Boolean.TRUE);
        builder.put("Ob.k", Boolean.TRUE);
        builder.put("Qb.b", Boolean.TRUE);
        builder.put("df.d", Boolean.TRUE);
        builder.put("te.i", Boolean.TRUE);
        builder.put("Ie.e", Boolean.TRUE);
        builder.put("kf.K", Boolean.TRUE);
        builder.put("ff.Y", Boolean.TRUE);
        builder.put("wf.A", Boolean.TRUE);
        builder.put("Yd.m", Boolean.TRUE);
        builder.put("ue.H", Boolean.TRUE);
        builder.put("mf.o", Boolean.TRUE);
        builder.put("vf.u", Boolean.TRUE);
        builder.put("nf.d", Boolean.TRUE);
        builder.put("Vd.o", Boolean.TRUE);
        builder.put("He.z", Boolean.TRUE);
        builder.put("Fe.U", Boolean.TRUE);
        builder.put("Je.K", Boolean.TRUE);
        builder.put("Pe.G", Boolean.TRUE);
        builder.put("Le.O", Boolean.TRUE);
        builder.put("pf.s", Boolean.TRUE);
        builder.put("Ef.e", Boolean.TRUE);
        builder.put("Cf.r", Boolean.TRUE);
        // The map is rebuilt on every call and wrapped in a new provider each time.
        RegularImmutableMap immutableMap = builder.build();
        return new KeyMapProvider<>(immutableMap);
    }
}
