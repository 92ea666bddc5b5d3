package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * One suspend lambda class holding two unrelated bodies. stateIndex picks the body, and each
 * constructor fixes it along with how the five Object fields must be cast.
 */
public final class SecureLockTask extends SuspendLambdaSpring implements SuspendFunction2 {
    public final int stateIndex;
    public final Object context;
    public Object scope;
    public final Object secureState;
    public final Object lockFlow;
    public final Object biometricFlow;

    /**
     * Body 0. The receiver scope given to create is stored in scope, and both child jobs are
     * launched in it.
     */
    public SecureLockTask(CertificateSetup certificateSetup, ContextSource contextSource, SecurityPolicy securityPolicy, BiometricGate biometricGate, Continuation continuation) {
        super(2, continuation);
        this.stateIndex = 0;
        this.context = certificateSetup;
        this.secureState = contextSource;
        this.lockFlow = securityPolicy;
        this.biometricFlow = biometricGate;
    }

    /**
     * Body 1. scope holds the certificate store from the start, so the receiver given to create is
     * ignored.
     */
    public SecureLockTask(CertificateStore certificateStore, StateHolder stateHolder, StateHolder stateHolder2, CoroutineScope coroutineScope, StateHolder stateHolder3, Continuation continuation) {
        super(2, continuation);
        this.stateIndex = 1;
        this.scope = certificateStore;
        this.context = stateHolder;
        this.secureState = stateHolder2;
        this.lockFlow = coroutineScope;
        this.biometricFlow = stateHolder3;
    }

    /**
     * Both branches build a fresh copy bound to the completion and run it at once. Body 1 always
     * returns Unit; body 0 returns whatever invokeSuspend returns.
     */
    @Override
    public final Object invoke(Object receiver, Object completion) {
        switch(this.stateIndex) {
            default: {
                ((SecureLockTask)this.create((Continuation)completion, (CoroutineScope)receiver)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        return ((SecureLockTask)this.create((Continuation)completion, (CoroutineScope)receiver)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Each call yields a new instance with the same captured values and the given continuation.
     */
    @Override
    public final Continuation create(Continuation continuation, Object value) {
        switch(this.stateIndex) {
            default: {
                return new SecureLockTask((CertificateStore)this.scope, (StateHolder)this.context, (StateHolder)this.secureState, (CoroutineScope)this.lockFlow, (StateHolder)this.biometricFlow, continuation);
            }
            case 0: 
        }
        SecureLockTask secureLockTask = new SecureLockTask((CertificateSetup)this.context, (ContextSource)this.secureState, (SecurityPolicy)this.lockFlow, (BiometricGate)this.biometricFlow, continuation);
        secureLockTask.scope = value;
        return secureLockTask;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch(this.stateIndex) {
            default: {
                ResultKt.throwOnFailure(result);
                CertificateStore certificateStore = (CertificateStore)this.scope;
                // A missing service, or one that is not a KeyguardManager, counts as an unsecured
                // device. The state becomes NO_SCREEN_LOCK and no certificate work runs.
                Object service = certificateStore.host.context.getSystemService(Context.KEYGUARD_SERVICE);
                KeyguardManager keyguardManager = service instanceof KeyguardManager ? (KeyguardManager)service : null;
                boolean deviceSecure = keyguardManager != null && keyguardManager.isDeviceSecure();
                StateHolder stateHolder = (StateHolder)this.context;
                if (!deviceSecure) {
                    stateHolder.setValue(LockState.NO_SCREEN_LOCK);
                    return Unit.INSTANCE;
                }
                // Cases are LockState ordinals. Any ordinal not listed is treated as impossible.
                switch (((LockState)stateHolder.getValue()).ordinal()) {
                    default: {
                        IconErrorReporter.unreachable();
                        return null;
                    }
                    case 6: {
                        return Unit.INSTANCE;
                    }
                    case 3: {
                        // The cached certificate wins over a fresh read. If neither exists, the
                        // state goes to FAILED and nothing is launched.
                        byte[] certificate = (byte[])((StateHolder)this.secureState).getValue();
                        if (certificate == null) {
                            certificate = certificateStore.readCaCert();
                        }
                        if (certificate == null) {
                            ((StateHolder)this.context).setValue(LockState.FAILED);
                            return Unit.INSTANCE;
                        }
                        ((StateHolder)this.secureState).setValue(certificate);
                        // The certificate is cached before the follow-up job starts, so later
                        // passes skip readCaCert.
                        CoroutineBuilders.launch((CoroutineScope)this.lockFlow, null, new SuspendTask(certificateStore, certificate, (StateHolder)this.context, 2), 3);
                        return Unit.INSTANCE;
                    }
                    case 0: {
                        // The certificate goes to the install job even when both the cache and
                        // readCaCert yield null.
                        byte[] certificate = (byte[])((StateHolder)this.secureState).getValue();
                        if (certificate == null) {
                            certificate = certificateStore.readCaCert();
                        }
                        CoroutineBuilders.launch((CoroutineScope)this.lockFlow, null, new CaInstallTask(certificate, certificateStore, (MutableStateFlow)this.context, (MutableStateFlow)this.secureState, (MutableStateFlow)this.biometricFlow), 3);
                        return Unit.INSTANCE;
                    }
                    case 1: 
                    case 2: 
                    case 4: 
                    case 5: 
                }
                // Ordinals 1, 2, 4 and 5 only refill the certificate cache. It is set to null if
                // the read finds nothing.
                StateHolder stateHolder2 = (StateHolder)this.secureState;
                byte[] certificate = (byte[])stateHolder2.getValue();
                certificate = certificate != null ? certificate : certificateStore.readCaCert();
                stateHolder2.setValue(certificate);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        ResultKt.throwOnFailure(result);
        CertificateSetup certificateSetup = (CertificateSetup)this.context;
        CoroutineScope coroutineScope = (CoroutineScope)this.scope;
        // Starts two independent jobs in the same scope and returns the second job. Neither waits
        // for the other.
        CoroutineBuilders.launch(coroutineScope, null, new SetupBlock(certificateSetup, (ContextSource)this.secureState, (SecurityPolicy)this.lockFlow, null, 7), 3);
        return CoroutineBuilders.launch(coroutineScope, null, new CoroutineBlock(certificateSetup, (BiometricGate)this.biometricFlow, null, 6), 3);
    }
}
