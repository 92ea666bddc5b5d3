package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

/**
 * Body 7 of the setup, started by body 0: builds the certificate store over the screen's context
 * and runs the lock check (body 1) in the same scope whenever the policy says so.
 */
public final class SetupBlock extends SuspendLambdaSpring implements SuspendFunction2 {
    public final CertificateSetup setup;
    public final ContextSource contextSource;
    public final SecurityPolicy policy;
    public Object scope;

    SetupBlock(CertificateSetup setup, ContextSource contextSource, SecurityPolicy policy, Continuation continuation, int stateIndex) {
        super(2, continuation);
        this.setup = setup;
        this.contextSource = contextSource;
        this.policy = policy;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((SetupBlock)this.create((Continuation)completion, receiver)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        SetupBlock setupBlock = new SetupBlock(this.setup, this.contextSource, this.policy, continuation, 7);
        setupBlock.scope = value;
        return setupBlock;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope)this.scope;
        CertificateStore certificateStore = new CertificateStore(this.contextSource);
        return this.policy.watch(coroutineScope, new SecureLockTask(certificateStore, this.setup.state, this.setup.certificate, coroutineScope, this.setup.export, null));
    }
}
