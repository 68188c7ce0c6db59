/*
 * Runnable in which action decides both how target is cast and what runs. Actions 0 and 1 refresh
 * videos or images later, if that kind's state is still 201. Action 2 sends the logger's queued
 * service messages and 3 unbinds the logger's service. Action 6 opens a Toolbar overflow menu, 7,
 * 8 and 9 hand a held value or loaded ad to its receiver, and any other value, 4 and 5 included,
 * finishes an AdTask. A target of the wrong type for its action fails with ClassCastException.
 */
package app.suggest;

import android.content.Context;
import android.os.Message;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.internal.ads.S0_2;
import com.google.android.gms.internal.ads.o1_2;
import com.google.android.gms.internal.ads.p1_2;

import java.util.concurrent.TimeUnit;


import app.ads.AdTask;
import app.ads.LoadedAdReceiver;
import app.ads.LoadedAdTask;
import app.ads.ValueTask;

import app.discover.ipc.ServiceConnectionHandler;
import app.logging.EventLogger;
import app.util.FileUtil;

public final class DelayedAction implements Runnable {
    
	public final Object target;
	
	public final int action;
	
	public DelayedAction(final int a, final Object o) {
        super();
        action = a;
        target = o;
	}

    @Override
    public final void run() {
    	EventLogger logger;
        switch (action) {
    	case 0: {
    	    // RefreshClickListener posts this with a 4000 ms delay, so the state is read again
    	    // here; if it changed in the meantime, nothing runs.
    	    if (((RefreshClickListener) target).fragment.viewModel.getVideoRefreshState() == 201) {
    	    	((RefreshClickListener) target).fragment.refreshVideos();
        	}
    	    return;
    	}
    	case 1: {
    	    if (((RefreshClickListener) target).fragment.viewModel.getImageRefreshState() == 201) {
    	    	((RefreshClickListener) target).fragment.refreshImages();
    	    }
    	    return;
    	}
        case 2: {
            // Send the queued msgs to the service one by one; each send pushes the delayed unbind back by 3 sec
            ServiceConnectionHandler connection = (ServiceConnectionHandler) target;
		// An exception from any send ends the loop, and messages still queued stay in
		// pendingMessages.
		try {

                // The queue is read from connection.target on every pass. The unbind timer is reset
                // before each send, so the unbind fires 3 s after the last message.
                while (!((EventLogger) connection.target).pendingMessages.isEmpty()) {
                    logger = (EventLogger) connection.target;

                    // Get msg from queue
                    final Message msg = (Message) logger.pendingMessages.remove();

                	logger.handler.removeCallbacks(logger.unbindRunnable);
                	logger.handler.postDelayed(logger.unbindRunnable, TimeUnit.SECONDS.toMillis(3L));	
                	logger.serviceMessenger.send(msg);

                }
            }
            catch (Exception e) {
            	e.printStackTrace ();
            }
            return;
        }
        // Unbinds only when bound, context and serviceMessenger are all set; otherwise nothing
        // changes and bound stays true.
        case 3: {
            logger = (EventLogger) target;

          	if (logger.bound) {
              Context context = logger.context;

              if (context != null && logger.serviceMessenger != null) {

            try {
                 	     // unbind the service
                 	    context.unbindService(logger.connection);
                      }

                  	catch (Exception e) {
                 	
                   		FileUtil.printError(EventLogger.TAG, "run: " + e.getMessage());
                     }

                  	finally {

                   		//set flag as unbinded
                  		logger.bound = false;
                      	logger.serviceMessenger = null;

                      }
    		 }
            }
            return;
        }
    	case 6: {
        	((Toolbar) target).showOverflowMenu();
        	return;
    	}
    	case 7: {
        	((ValueTask) target).deliver  (
        			((ValueTask) target).holder.value
                    );
         return;
        }
    	// Wraps the d field of the S0_2 target in an o1_2 and hands it to the LoadedAdReceiver
    	// held in its g field.
    	case 8: {
        	((LoadedAdReceiver) ((S0_2) target).g).onAdLoaded  (
                    new o1_2(
                      (p1_2) ((S0_2) target).d

                                    ));
         return;
       	}
        case 9: {
        	((LoadedAdTask) target).deliver  (((LoadedAdTask) target).loadedAd);
        	return;
        }
        default:  {
        	((AdTask) target).finish ();
        	return;
        }
        }
    }

}
