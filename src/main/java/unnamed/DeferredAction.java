package unnamed;

import android.view.View;

/**
 * A deferred cleanup whose target and argument types depend on kind. A mismatched pair fails with
 * ClassCastException when run.
 */
public final class DeferredAction implements Action {

    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((EventOwner) target)
                        .getRegistry()
                        .unregister((Subscription) argument);
                break;

            case 1: {
                ObserverHolder holder = (ObserverHolder) target;
                Observer observer = (Observer) argument;
                holder.registry.remove(observer);
                break;
            }

            // The callback, which may be null, sees the cancelled value before the holder is
            // cleared. With no pending value nothing happens.
            case 2: {
                StateHolder stateHolder = (StateHolder) target;
                PendingValue pending = (PendingValue) stateHolder.getValue();
                if (pending != null) {
                    CancelledValue result = new CancelledValue(pending);
                    ValueCallback callback = (ValueCallback) argument;
                    if (callback != null) {
                        callback.onResult(result);
                    }
                    stateHolder.setValue(null);
                }
                break;
            }

            case 3: {
                ListenerRegistry registry = (ListenerRegistry) target;
                ListenerRegistry child = (ListenerRegistry) argument;
                registry.children.remove(child);
                break;
            }

            // Does nothing until a request exists. Only the listener of the current request is
            // removed.
            case 4: {
                ListenerRegistry registry = (ListenerRegistry) target;
                RequestHolder holder = (RequestHolder) argument;
                Request request = (Request) holder.request.getValue();
                if (request != null) {
                    Listener listener = request.listener;
                    registry.listeners.remove(listener);
                }
                break;
            }

            case 5: {
                ListenerRegistry registry = (ListenerRegistry) target;
                Listener listener = (Listener) argument;
                registry.listeners.remove(listener);
                break;
            }

            case 6:
                ((EventOwner) target)
                        .getRegistry()
                        .unregister((Registration) argument);
                break;

            // Reference-counted detach for any other kind. Only the call that brings attachCount
            // to zero clears both tags and removes the listener. Going from 2 to 1 leaves
            // everything attached.
            default: {
                AttachListener attachListener = (AttachListener) target;
                View view = (View) argument;
                int count = --attachListener.attachCount;
                if (count == 0) {
                    ViewTagStore.clearTag(view, null);
                    ViewHelperApi.setTag(view, null);
                    view.removeOnAttachStateChangeListener(attachListener.stateListener);
                }
                break;
            }
        }
    }
}
