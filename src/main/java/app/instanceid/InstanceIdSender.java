/*
 * Depending on which constructor built it, an instance plays one of three roles and reuses the
 * same six fields for different types. Built from a k4 provider, it sends request Bundles to
 * another package and blocks for the reply: either through RequestQueue or through an intent whose
 * result comes back by id to deliverResponse. Built from p1_2 data and a WebView, it runs one HTML
 * load: c() posts a timeout and starts loading, then the first of j() or cancel() reports a single
 * result to the listener. Built from an r2 config, it keeps one E8 render session per o1_2 and
 * pauses, resumes, releases or reuses it while holding the callbacks lock.
 */
package app.instanceid;

import adstate.StateInfo;
import com.google.android.gms.common.internal.Preconditions;
import androidx.collection.SimpleArrayMap;
import app.util.BuilderUtil;
import support.Concat;
import support.LoadListener;
import support.WebViewUtils;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.android.gms.internal.ads.E8;
import com.google.android.gms.internal.ads.F8;
import com.google.android.gms.internal.ads.G1_2;
import com.google.android.gms.internal.ads.H8;
import com.google.android.gms.internal.ads.K3_2;
import com.google.android.gms.internal.ads.O1_2;
import com.google.android.gms.internal.ads.O8;
import com.google.android.gms.internal.ads.e0_2;
import com.google.android.gms.internal.ads.e1_2;
import com.google.android.gms.internal.ads.jc;
import com.google.android.gms.internal.ads.k3_2;
import com.google.android.gms.internal.ads.k4;
import com.google.android.gms.internal.ads.o1_2;
import com.google.android.gms.internal.ads.p1_2;
import com.google.android.gms.internal.ads.q9;
import com.google.android.gms.internal.ads.r2;
import com.google.android.gms.internal.ads.r9;
import com.google.android.gms.internal.ads.s_2;
import com.google.android.gms.internal.ads.sa;
import com.google.android.gms.internal.ads.u_2;
import com.google.android.gms.internal.ads.x9;
import com.google.android.gms.internal.ads.z3_2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class InstanceIdSender
  implements O1_2, z3_2
{
  /**
   * Shared by every instance and only incremented while holding the class lock, so each intent
   * request gets a distinct decimal id string.
   */
  public static int requestCounter = 0;
  /**
   * Created once, lazily, under the class lock, and attached to every intent request as the "app"
   * extra.
   */
  public static PendingIntent dummyPendingIntent;
  // What each field holds depends on the constructor that was used.
  public final Object callbacks;
  public final Object host;
  public final Object provider;
  public Object replyMessenger;
  public Object running;
  public Object timeoutRunnable;

  /**
   * Render-session role: callbacks is only a lock object, provider maps each o1_2 weakly to its E8
   * session, replyMessenger lists every session created here, timeoutRunnable keeps the r2 config
   * passed to new sessions and running holds the jc that H8 tasks use.
   */
  public InstanceIdSender( Context context, r2 config )
  {
    this.callbacks = new Object();
    this.provider = new WeakHashMap<>();
    this.replyMessenger = new ArrayList<>();
    this.host = context.getApplicationContext();
    this.timeoutRunnable = config;
    this.running = new jc( context.getApplicationContext(), config, (String)x9.a().f.a( sa.a ) );
  }

  /**
   * WebView-load role: running starts true and is cleared by the first of j() or cancel(), so the
   * result is dispatched at most once; replyMessenger starts as data.b and may later be replaced
   * by dispatchLoadResult.
   */
  public InstanceIdSender( Context context, p1_2 data, k3_2 adWebView, u_2 loadCallbacks )
  {
    this.running = new AtomicBoolean( true );
    this.provider = data;
    this.replyMessenger = data.b;
    this.host = adWebView;
    this.callbacks = loadCallbacks;
  }

  /**
   * Request role: callbacks maps request ids to pending TaskCompletionSources, and replyMessenger
   * wraps a ReplyHandler on the main looper; it is put into every intent as the reply route.
   */
  public InstanceIdSender( Context context, k4 provider )
  {
    this.callbacks = new SimpleArrayMap();
    this.host = context;
    this.provider = provider;
    Handler handler = new ReplyHandler( this, Looper.getMainLooper() );
    this.replyMessenger = ( new Messenger( handler ) );
  }

  /**
   * When the provider's d() is 12000000 or more, the queue path is used; a failure there returns
   * null unless its cause is a CodedRequestException with code 4, which falls back to the intent
   * path. On the intent path a reply that holds a "google.messenger" key is sent once more; if the
   * second reply holds it too, null is returned.
   */
  public Bundle sendRequest( Bundle request )
    throws IOException
  {
    if ( ( (k4)provider ).d() >= 12000000 )
    {
      RequestQueue requestQueue = RequestQueue.getInstance( (Context)host );
      int id;
      synchronized (requestQueue)
      {
        // Incremented under the queue's own lock so concurrent senders on the same queue never
        // share an id.
        id = requestQueue.nextId++;
      }

      Task task =
        requestQueue.enqueue( new RequestMessage( id, 1, request, 1 ) );

      Bundle bundle;
      try
      {
        // Waits with no timeout; Tasks.await throws IllegalStateException on the main thread, so
        // this method must run on a background thread.
        bundle = (Bundle)Tasks.await( task );
      }
      catch ( InterruptedException | ExecutionException e )
      {
        if ( Log.isLoggable( "FirebaseInstanceId", 3 ) )
        {
          Log.d(
            "FirebaseInstanceId",
            new StringBuilder( 22 )
              .append( "Error making request: " )
              .append( String.valueOf( e ) )
              .toString() );
        }

        bundle = null;
        // Only code 4 leads to the intent fallback; any other failure, or a cause of a different
        // type, gives null.
        if (!( e.getCause() instanceof CodedRequestException ) ||
          ( (CodedRequestException)e.getCause() ).errorCode != 4 )
        {
          return bundle;
        }

        bundle = sendRequestIntent( request );
        if ( ( bundle != null ) &&
          ( bundle.containsKey( "google.messenger" )) )
        {
          bundle = sendRequestIntent( request );
          if ( ( bundle == null ) ||
            ( !( bundle.containsKey( "google.messenger" ) ) ) )
          {
            return bundle;
          }
          return null;
        }
        return bundle;
      }

      return bundle;
    }

    // Below the version threshold the intent path is used directly, with the same single retry.
    Bundle bundle = sendRequestIntent( request );
    if ( ( bundle != null ) &&
      ( bundle.containsKey( "google.messenger" ) ) )
    {
      bundle = sendRequestIntent( request );
      if ( ( bundle == null ) ||
        ( !( bundle.containsKey( "google.messenger" ) ) ) )
      {
        return bundle;
      }
      return null;
    }
    return bundle;
  }

  public Bundle sendRequestIntent( Bundle request )
    throws IOException
  {
    String requestId;
    synchronized ( InstanceIdSender.class )
    {
      requestId = Integer.toString( requestCounter++ );
    }

    // Registered under its id before anything is sent, so a reply that arrives early still finds
    // its callback.
    TaskCompletionSource pendingRequest = new TaskCompletionSource();
    synchronized (callbacks)
    {
      ( (SimpleArrayMap)callbacks ).put( requestId, pendingRequest );
    }
    // A b() result of 0 ends the request at once, and the just-registered callback is removed so
    // the map does not keep it.
    if ( ( (k4)provider ).b() == 0 )
    {
      synchronized (callbacks)
      {
        ( (SimpleArrayMap)callbacks ).remove( requestId );
      }
      throw new IOException( "MISSING_INSTANCEID_SERVICE" );
    }

    Intent intent = new Intent();
    intent.setPackage( "com.google.android.gms" );
    // b() equal to 2 selects the TOKEN_REQUEST action and later a broadcast; any other value
    // selects REGISTER and startService.
    if ( ( (k4)provider ).b() == 2 )
    {
      intent.setAction( "com.google.iid.TOKEN_REQUEST" );
    }
    else
    {
      intent.setAction( "com.google.android.c2dm.intent.REGISTER" );
    }

    // The extras added after this call overwrite any same-named keys from the request.
    intent.putExtras( request );

    Context context = (Context)host;
    synchronized ( InstanceIdSender.class )
    {
      if ( dummyPendingIntent == null )
      {
        Intent localIntent = new Intent();
        localIntent.setPackage( "com.google.example.invalidpackage" );
        dummyPendingIntent =
          PendingIntent.getBroadcast(
            context,
            0,
            localIntent,
            0 );
      }

      intent.putExtra( "app", dummyPendingIntent );
    }

    // Tags the request with its id, e.g. id "7" gives the value "|ID|7|".
    intent.putExtra(
      "kid",
      Concat.build( BuilderUtil.capacityFor( requestId, 5 ), "|ID|", requestId, "|" ) );

    // Logged before the messenger extra is added, so the log shows only the request fields, "app"
    // and "kid".
    if ( Log.isLoggable( "FirebaseInstanceId", 3 ) )
    {
      Bundle intentExtras = intent.getExtras();
      Log.d(
        "FirebaseInstanceId",
        new StringBuilder( 8 )
          .append( "Sending " )
          .append( String.valueOf( intentExtras ) )
          .toString() );
    }
    intent.putExtra( "google.messenger", (Messenger)replyMessenger );

    // With neither messenger set, the intent is delivered directly; otherwise it travels as the
    // obj of a Message, and timeoutRunnable takes precedence over running.
    if ( ( (Messenger)timeoutRunnable == null ) &&
      ( (ServiceMessenger)running == null ) )
    {
      if ( ( (k4)provider ).b() == 2 )
      {
        ( (Context)host ).sendBroadcast( intent );
      }
      else
      {
        ( (Context)host ).startService( intent );
      }
    }
    else
    {
      Message message = Message.obtain();
      message.obj = intent;
      try
      {
        if ( (Messenger)timeoutRunnable != null )
        {
          ( (Messenger)timeoutRunnable ).send( message );
        }
        else
        {
          Messenger messenger = ( (ServiceMessenger)running ).messenger;
          // getClass() throws NullPointerException here if the stored messenger is null, before
          // any send is attempted.
          messenger.getClass();
          messenger.send( message );
        }
      }
      catch ( RemoteException e )
      {
        if ( Log.isLoggable( "FirebaseInstanceId", 3 ) )
        {
          Log.d(
            "FirebaseInstanceId",
            "Messenger failed, fallback to startService" );
        }

        // When the Messenger send fails, the intent is delivered the same way as when no messenger
        // is set.
        if ( ( (k4)provider ).b() == 2 )
        {
          ( (Context)host ).sendBroadcast( intent );
        }
        else
        {
          ( (Context)host ).startService( intent );
        }
      }
    }

    try
    {
      // Waits at most 30000 ms; interruption and timeout both surface as IOException "TIMEOUT",
      // and a failed task is wrapped in IOException. The finally block drops the callback, so a
      // reply that comes later only logs a missing-callback warning.
      return (Bundle)Tasks.await(
        pendingRequest.getTask(),
        30000L,
        TimeUnit.MILLISECONDS );
    }
    catch ( InterruptedException | TimeoutException e )
    {
      Log.w( "FirebaseInstanceId", "No response" );
      throw new IOException( "TIMEOUT" );
    }
    catch ( ExecutionException executionException )
    {
      throw new IOException( executionException );
    }
    finally
    {
      synchronized (callbacks)
      {
        ( (SimpleArrayMap)callbacks ).remove( requestId );
      }
    }
  }

  /**
   * Does nothing if j() or an earlier cancel() already cleared the flag; otherwise it stops and
   * pauses the WebView, reports code -1 and removes the pending timeout.
   */
  public void cancel()
  {
    if ( !( ( (AtomicBoolean)running ).getAndSet( false ) ) )
    {
      return;
    }

    k3_2 webView = (k3_2)host;
    webView.stopLoading();
    WebViewUtils.release();
    webView.onPause();

    dispatchLoadResult( -1 );
    G1_2.h.removeCallbacks( (s_2)timeoutRunnable );
  }

  /**
   * Removing the entry under the lock completes each request at most once; an unknown or already
   * removed id is only logged.
   */
  public void deliverResponse( Bundle response, String requestId )
  {
    synchronized (callbacks)
    {
      TaskCompletionSource pendingRequest = (TaskCompletionSource)( (SimpleArrayMap)callbacks ).remove( requestId );
      if ( pendingRequest != null )
      {
        pendingRequest.setResult( response );
        return;
      }
      String str = String.valueOf( requestId );
      Log.w(
        "FirebaseInstanceId",
        str.length() != 0
          ? "Missing callback for ".concat( str )
          : new String( "Missing callback for " ) );
    }
  }

  /**
   * Code -2 keeps the current e0_2; any other code replaces it with a new e0_2 that carries the
   * code and the old n value. For example, j(false) passes 0, while cancel() passes -1. The o1_2
   * then mixes fields from the e0_2 in use and from the p1_2 data.
   */
  public void dispatchLoadResult( int errorCode )
  {
    e0_2 loadResult = (e0_2)replyMessenger;

    if ( errorCode != -2 )
    {
      loadResult = new e0_2(
        errorCode, ( (e0_2)replyMessenger ).n );

      replyMessenger = loadResult;
    }

    ( (k3_2)host ).n3();

    LoadListener listener = (LoadListener)this.callbacks;
    q9 adUnit = ( (p1_2)provider ).a.e;
    List impressionUrls = loadResult.g;
    boolean useLastPageHtml = ( (p1_2)provider ).b.U;
    k3_2 host = (k3_2)this.host;
    List clickUrls = loadResult.i;
    List trackingUrls = loadResult.m;
    int orientation = loadResult.o;
    long timestamp = loadResult.n;
    String slotId = ( (p1_2)provider ).a.k;
    boolean isMraid = loadResult.k;
    r9 adRequest = ( (p1_2)provider ).d;
    long startTime = ( (p1_2)provider ).f;
    long refreshInterval = loadResult.q;
    String mediationId = loadResult.r;
    JSONObject json = ( (p1_2)provider ).h;
    e1_2 criteria = loadResult.F;
    List errorUrls = loadResult.G;
    List loadUrls = loadResult.H;
    boolean isInterstitial = loadResult.I;
    List pendingUrls = loadResult.M;
    String contentId = loadResult.Q;
    StateInfo stateInfo = ( (p1_2)provider ).i;
    boolean flag = ( (p1_2)provider ).j;
    boolean keepScreenOn = ( (p1_2)provider ).b.W;
    List extras = loadResult.X;
    boolean allowBackground = ( (p1_2)provider ).b.Y;

    // Arguments are positional, so the order and the null slots must match the o1_2 constructor
    // exactly.
    o1_2 bundle = new o1_2(
      adUnit,
      host,
      impressionUrls,
      errorCode,
      clickUrls,
      trackingUrls,
      orientation,
      timestamp,
      slotId,
      isMraid,
      null,
      null,
      null,
      null,
      null,
      adRequest,
      startTime,
      refreshInterval,
      mediationId,
      json,
      null,
      criteria,
      errorUrls,
      loadUrls,
      isInterstitial,
      null,
      pendingUrls,
      contentId,
      stateInfo,
      useLastPageHtml,
      flag,
      keepScreenOn,
      extras,
      allowBackground );

    listener.onLoadComplete( bundle );
  }

  /**
   * Must run on the main thread. It stores the posted s_2 so j() and cancel() can remove it, and
   * the delay comes from the sa.A1 setting. HTML is loaded, with this registered through a0().s,
   * only when the e0_2 h field equals -2.
   */
  @Override
  public Object c()
  {
    Preconditions.checkMainThread(
      "Webview render task needs to be called on UI thread." );

    Runnable timeoutTask = new s_2( 0, this );

    timeoutRunnable = timeoutTask;

    G1_2.h.postDelayed(
      timeoutTask,
      ( (Long)x9.a().f.a( sa.A1 ) )
        .longValue() );

    if ( ( (e0_2)replyMessenger ).h == -2 )
    {
      k3_2 adWebView = (k3_2)host;

      adWebView.a0().s( this );

      K3_2.y( "Loading HTML in WebView." );

      adWebView.m0(
        ( (e0_2)replyMessenger ).e,
        ( (e0_2)replyMessenger ).f );
    }

    return null;
  }

  /**
   * Only the first of this or cancel() passes the flag check; success reports -2 and keeps the
   * original e0_2, while failure reports 0.
   */
  @Override
  public void j( boolean success )
  {
    K3_2.y( "WebView finished loading." );

    if ( !( ( (AtomicBoolean)running ).getAndSet( false ) ) )
    {
      return;
    }

    dispatchLoadResult( success ? -2 : 0);

    G1_2.h.removeCallbacks( (s_2)timeoutRunnable );
  }

  /**
   * Sets the session's m flag and calls l(3) under the session's lock; an o1_2 with no session is
   * ignored.
   */
  public void pauseWebView( o1_2 adBundle )
  {
    synchronized (callbacks)
    {
      E8 localRenderSession =
        (E8)( (WeakHashMap)provider ).get( adBundle );

      if ( localRenderSession != null )
      {
        synchronized (localRenderSession.c)
        {
          localRenderSession.m = true;
          localRenderSession.l( 3 );
        }
      }

      return;
    }
  }

  /**
   * Calls i() on the session mapped to this o1_2, if one exists.
   */
  public void releaseWebView( o1_2 adBundle )
  {
    synchronized (callbacks)
    {
      E8 localRenderSession =
        (E8)( (WeakHashMap)provider ).get( adBundle );

      if ( localRenderSession != null )
        localRenderSession.i();
    }
  }

  /**
   * An existing session is reused only when its o flag is set; otherwise a new E8 gets this as k
   * under its own lock and replaces any map entry for the o1_2. The nested lock on callbacks is
   * reentrant. A given WebView queues an F8 task, and without one an H8 task uses the jc and
   * context.
   */
  public void renderWebView( r9 adRequest, o1_2 adBundle, O8 eventSink, k3_2 adWebView )
  {
    synchronized (callbacks)
    {
      boolean contains = false;
      synchronized (callbacks)
      {
        E8 localRenderSession =
          (E8)( (WeakHashMap)provider ).get( adBundle );

        if ( localRenderSession != null )
        {
          synchronized (localRenderSession.c)
          {
            if ( localRenderSession.o )
            {
              contains = true;
            }
          }
        }
      }

      E8 localRenderSession = null;
      if ( contains )
      {
        localRenderSession =
          (E8)( (WeakHashMap)provider ).get( adBundle );
      }
      else
      {
        E8 session =
          new E8(
            (Context)host,
            adRequest,
            adBundle,
            (r2)timeoutRunnable,
            eventSink );

        localRenderSession = session;

        synchronized (session.c)
        {
          session.k = this;
        }

        ( (WeakHashMap)provider ).put( adBundle, session );
        ( (ArrayList)replyMessenger ).add( session );
      }

      if ( adWebView != null )
      {
        localRenderSession.e(
          new F8(
            localRenderSession,
            adWebView ) );
      }
      else
      {
        localRenderSession.e(
          new H8(
            localRenderSession,
            (jc)running,
            (Context)host ) );
      }
    }
  }

  /**
   * Clears m and calls l(3) under the session's lock, the counterpart of pauseWebView; an o1_2
   * with no session is ignored.
   */
  public void resumeWebView( o1_2 adBundle )
  {
    synchronized (callbacks)
    {
      E8 localRenderSession =
        (E8)( (WeakHashMap)provider ).get( adBundle );

      if ( localRenderSession != null )
      {
        synchronized (localRenderSession.c)
        {
          localRenderSession.m = false;
          localRenderSession.l( 3 );
        }
      }

      return;
    }
  }
}
