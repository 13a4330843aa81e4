package com.cisco.jtapi;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CTITraceModule;
import com.cisco.cti.util.ThrowableHandler;
import com.cisco.jtapi.extensions.CiscoJtapiPeer;
import com.cisco.jtapi.extensions.CiscoJtapiProperties;
import com.cisco.services.tracing.TraceManager;
import com.cisco.services.tracing.TraceModule;

import javax.telephony.Provider;
import javax.telephony.ProviderUnavailableException;

/**
 * The Class CiscoJtapiPeerImpl.
 */
public class CiscoJtapiPeerImpl extends ObjectContainerImpl implements CiscoJtapiPeer, TraceModule
{
    
    /** The trace module. */
    private static TraceModuleImpl traceModule = null;
    
    /** The cti trace module. */
    private static CTITraceModule ctiTraceModule = null;
    
    /** The jtapi properties. */
    private static JTAPIProperties jtapiProperties = null;
    
    /** The jtprefs socket listener. */
    private static JtprefsSocketListener jtprefsSocketListener = null;
    
    /** The preloaded classes. */
    private Class[] preloadedClasses;

    /**
     * Instantiates a new cisco jtapi peer impl.
     */
    public CiscoJtapiPeerImpl()
    {
        // The properties, trace module and CTI trace module are static. The first peer constructed
        // creates them, and every later peer shares them, as do all providers from getProvider and
        // the preference listener. Later constructors skip each step whose field is already set,
        // so they never replace objects that providers already hold. The order of these three
        // steps is fixed by their inputs and must not change.
        if (jtapiProperties == null)
            jtapiProperties = new JTAPIProperties();
        // Built from the properties, so it must come after the line above. Applying them sets
        // the trace levels and creates the writers and the alarm manager.
        if (traceModule == null) {
            traceModule = new TraceModuleImpl("JTAPI", jtapiProperties);
            traceModule.applyProperties(jtapiProperties);
        }
        // Built from the trace module's writer manager and alarm manager, so it must come after
        // the trace module.
        if (ctiTraceModule == null)
            ctiTraceModule = new CTITraceModule("JTAPI", traceModule.getTraceWriterManager(), traceModule.getAlarmManager(), jtapiProperties);
        // Runs last because its error path writes to traceModule.
        preloadClasses();
    }

    /**
     * Preload classes.
     */
    private final void preloadClasses()
    {
        try
        {
            // Each entry loads its class only while its static cache field is still null, and
            // stores the result there. A second peer constructor therefore finds every field set
            // and loads nothing. Class.forName with one argument also initializes the class, so
            // the static initializers of every listed class run here, in the peer constructor, not
            // at first use later. Java evaluates array initializer elements left to right. If one
            // entry fails, the fields before it stay cached and the fields after it stay null, so
            // the next peer constructor tries them again. In that case preloadedClasses is not
            // assigned. The list includes this class, ObjectContainerImpl and TraceModuleImpl,
            // which are already loaded by now, so their entries only fill the cache field.
            preloadedClasses = (new Class[] {
                additionalPartySituationClass == null ? additionalPartySituationClass = loadClass("com.cisco.jtapi.AdditionalPartySituation") : additionalPartySituationClass, 
                addressCallObserverClass == null ? addressCallObserverClass = loadClass("com.cisco.jtapi.AddressCallObserver") : addressCallObserverClass, 
                addressImplClass == null ? addressImplClass = loadClass("com.cisco.jtapi.AddressImpl") : addressImplClass, 
                addrEvImplClass == null ? addrEvImplClass = loadClass("com.cisco.jtapi.AddrEvImpl") : addrEvImplClass, 
                addrObservationEndedEvImplClass == null ? addrObservationEndedEvImplClass = loadClass("com.cisco.jtapi.AddrObservationEndedEvImpl") : addrObservationEndedEvImplClass, 
                assertClass == null ? assertClass = loadClass("com.cisco.jtapi.Assert") : assertClass, 
                assertExceptionClass == null ? assertExceptionClass = loadClass("com.cisco.jtapi.AssertException") : assertExceptionClass, 
                callActiveEvImplClass == null ? callActiveEvImplClass = loadClass("com.cisco.jtapi.CallActiveEvImpl") : callActiveEvImplClass, 
                callBeginningSituationClass == null ? callBeginningSituationClass = loadClass("com.cisco.jtapi.CallBeginningSituation") : callBeginningSituationClass, 
                callCapabilitiesImplClass == null ? callCapabilitiesImplClass = loadClass("com.cisco.jtapi.CallCapabilitiesImpl") : callCapabilitiesImplClass, 
                callCtlConnAlertingEvImplClass == null ? callCtlConnAlertingEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnAlertingEvImpl") : callCtlConnAlertingEvImplClass, 
                callCtlConnDialingEvImplClass == null ? callCtlConnDialingEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnDialingEvImpl") : callCtlConnDialingEvImplClass, 
                callCtlConnDisconnectedEvImplClass == null ? callCtlConnDisconnectedEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnDisconnectedEvImpl") : callCtlConnDisconnectedEvImplClass, 
                callCtlConnEstablishedEvImplClass == null ? callCtlConnEstablishedEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnEstablishedEvImpl") : callCtlConnEstablishedEvImplClass, 
                callCtlConnEvImplClass == null ? callCtlConnEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnEvImpl") : callCtlConnEvImplClass, 
                callCtlConnFailedEvImplClass == null ? callCtlConnFailedEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnFailedEvImpl") : callCtlConnFailedEvImplClass, 
                callCtlConnInitiatedEvImplClass == null ? callCtlConnInitiatedEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnInitiatedEvImpl") : callCtlConnInitiatedEvImplClass, 
                callCtlConnNetworkAlertingEvImplClass == null ? callCtlConnNetworkAlertingEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnNetworkAlertingEvImpl") : callCtlConnNetworkAlertingEvImplClass, 
                callCtlConnNetworkReachedEvImplClass == null ? callCtlConnNetworkReachedEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnNetworkReachedEvImpl") : callCtlConnNetworkReachedEvImplClass, 
                callCtlConnOfferedEvImplClass == null ? callCtlConnOfferedEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnOfferedEvImpl") : callCtlConnOfferedEvImplClass, 
                callCtlConnQueuedEvImplClass == null ? callCtlConnQueuedEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnQueuedEvImpl") : callCtlConnQueuedEvImplClass, 
                callCtlConnUnknownEvImplClass == null ? callCtlConnUnknownEvImplClass = loadClass("com.cisco.jtapi.CallCtlConnUnknownEvImpl") : callCtlConnUnknownEvImplClass, 
                callCtlTermConnBridgedEvImplClass == null ? callCtlTermConnBridgedEvImplClass = loadClass("com.cisco.jtapi.CallCtlTermConnBridgedEvImpl") : callCtlTermConnBridgedEvImplClass, 
                callCtlTermConnDroppedEvImplClass == null ? callCtlTermConnDroppedEvImplClass = loadClass("com.cisco.jtapi.CallCtlTermConnDroppedEvImpl") : callCtlTermConnDroppedEvImplClass, 
                callCtlTermConnEvImplClass == null ? callCtlTermConnEvImplClass = loadClass("com.cisco.jtapi.CallCtlTermConnEvImpl") : callCtlTermConnEvImplClass, 
                callCtlTermConnHeldEvImplClass == null ? callCtlTermConnHeldEvImplClass = loadClass("com.cisco.jtapi.CallCtlTermConnHeldEvImpl") : callCtlTermConnHeldEvImplClass, 
                callCtlTermConnInUseEvImplClass == null ? callCtlTermConnInUseEvImplClass = loadClass("com.cisco.jtapi.CallCtlTermConnInUseEvImpl") : callCtlTermConnInUseEvImplClass, 
                callCtlTermConnRingingEvImplClass == null ? callCtlTermConnRingingEvImplClass = loadClass("com.cisco.jtapi.CallCtlTermConnRingingEvImpl") : callCtlTermConnRingingEvImplClass, 
                callCtlTermConnTalkingEvImplClass == null ? callCtlTermConnTalkingEvImplClass = loadClass("com.cisco.jtapi.CallCtlTermConnTalkingEvImpl") : callCtlTermConnTalkingEvImplClass, 
                callCtlTermConnUnknownEvImplClass == null ? callCtlTermConnUnknownEvImplClass = loadClass("com.cisco.jtapi.CallCtlTermConnUnknownEvImpl") : callCtlTermConnUnknownEvImplClass, 
                callEndingSituationClass == null ? callEndingSituationClass = loadClass("com.cisco.jtapi.CallEndingSituation") : callEndingSituationClass, 
                callEvImplClass == null ? callEvImplClass = loadClass("com.cisco.jtapi.CallEvImpl") : callEvImplClass, 
                callFactoryClass == null ? callFactoryClass = loadClass("com.cisco.jtapi.CallFactory") : callFactoryClass, 
                callIDImplClass == null ? callIDImplClass = loadClass("com.cisco.jtapi.CallIDImpl") : callIDImplClass, 
                callImplClass == null ? callImplClass = loadClass("com.cisco.jtapi.CallImpl") : callImplClass, 
                callInvalidEvImplClass == null ? callInvalidEvImplClass = loadClass("com.cisco.jtapi.CallInvalidEvImpl") : callInvalidEvImplClass, 
                callManagerClass == null ? callManagerClass = loadClass("com.cisco.jtapi.CallManager") : callManagerClass, 
                callManagerObserverClass == null ? callManagerObserverClass = loadClass("com.cisco.jtapi.CallManagerObserver") : callManagerObserverClass, 
                callObservableClass == null ? callObservableClass = loadClass("com.cisco.jtapi.CallObservable") : callObservableClass, 
                callObservationEndedEvImplClass == null ? callObservationEndedEvImplClass = loadClass("com.cisco.jtapi.CallObservationEndedEvImpl") : callObservationEndedEvImplClass, 
                callObserverFilterClass == null ? callObserverFilterClass = loadClass("com.cisco.jtapi.CallObserverFilter") : callObserverFilterClass, 
                callProgressSituationClass == null ? callProgressSituationClass = loadClass("com.cisco.jtapi.CallProgressSituation") : callProgressSituationClass, 
                capabilitiesClass == null ? capabilitiesClass = loadClass("com.cisco.jtapi.Capabilities") : capabilitiesClass, 
                ciscoAddrCreatedEvImplClass == null ? ciscoAddrCreatedEvImplClass = loadClass("com.cisco.jtapi.CiscoAddrCreatedEvImpl") : ciscoAddrCreatedEvImplClass, 
                ciscoAddrInServiceEvImplClass == null ? ciscoAddrInServiceEvImplClass = loadClass("com.cisco.jtapi.CiscoAddrInServiceEvImpl") : ciscoAddrInServiceEvImplClass, 
                ciscoAddrOutOfServiceEvImplClass == null ? ciscoAddrOutOfServiceEvImplClass = loadClass("com.cisco.jtapi.CiscoAddrOutOfServiceEvImpl") : ciscoAddrOutOfServiceEvImplClass, 
                ciscoConferenceEndEvImplClass == null ? ciscoConferenceEndEvImplClass = loadClass("com.cisco.jtapi.CiscoConferenceEndEvImpl") : ciscoConferenceEndEvImplClass, 
                ciscoConferenceEvImplClass == null ? ciscoConferenceEvImplClass = loadClass("com.cisco.jtapi.CiscoConferenceEvImpl") : ciscoConferenceEvImplClass, 
                ciscoConferenceStartEvImplClass == null ? ciscoConferenceStartEvImplClass = loadClass("com.cisco.jtapi.CiscoConferenceStartEvImpl") : ciscoConferenceStartEvImplClass, 
                ciscoConsultCallActiveEvImplClass == null ? ciscoConsultCallActiveEvImplClass = loadClass("com.cisco.jtapi.CiscoConsultCallActiveEvImpl") : ciscoConsultCallActiveEvImplClass, 
                ciscoJtapiPeerImplClass == null ? ciscoJtapiPeerImplClass = loadClass("com.cisco.jtapi.CiscoJtapiPeerImpl") : ciscoJtapiPeerImplClass, 
                ciscoRTPInputStartedEvImplClass == null ? ciscoRTPInputStartedEvImplClass = loadClass("com.cisco.jtapi.CiscoRTPInputStartedEvImpl") : ciscoRTPInputStartedEvImplClass, 
                ciscoRTPInputStoppedEvImplClass == null ? ciscoRTPInputStoppedEvImplClass = loadClass("com.cisco.jtapi.CiscoRTPInputStoppedEvImpl") : ciscoRTPInputStoppedEvImplClass, 
                ciscoRTPOutputStartedEvImplClass == null ? ciscoRTPOutputStartedEvImplClass = loadClass("com.cisco.jtapi.CiscoRTPOutputStartedEvImpl") : ciscoRTPOutputStartedEvImplClass, 
                ciscoRTPOutputStoppedEvImplClass == null ? ciscoRTPOutputStoppedEvImplClass = loadClass("com.cisco.jtapi.CiscoRTPOutputStoppedEvImpl") : ciscoRTPOutputStoppedEvImplClass, 
                ciscoTermCreatedEvImplClass == null ? ciscoTermCreatedEvImplClass = loadClass("com.cisco.jtapi.CiscoTermCreatedEvImpl") : ciscoTermCreatedEvImplClass, 
                ciscoTermInServiceEvImplClass == null ? ciscoTermInServiceEvImplClass = loadClass("com.cisco.jtapi.CiscoTermInServiceEvImpl") : ciscoTermInServiceEvImplClass, 
                ciscoTermOutOfServiceEvImplClass == null ? ciscoTermOutOfServiceEvImplClass = loadClass("com.cisco.jtapi.CiscoTermOutOfServiceEvImpl") : ciscoTermOutOfServiceEvImplClass, 
                ciscoTransferEndEvImplClass == null ? ciscoTransferEndEvImplClass = loadClass("com.cisco.jtapi.CiscoTransferEndEvImpl") : ciscoTransferEndEvImplClass, 
                ciscoTransferEvImplClass == null ? ciscoTransferEvImplClass = loadClass("com.cisco.jtapi.CiscoTransferEvImpl") : ciscoTransferEvImplClass, 
                ciscoTransferStartEvImplClass == null ? ciscoTransferStartEvImplClass = loadClass("com.cisco.jtapi.CiscoTransferStartEvImpl") : ciscoTransferStartEvImplClass, 
                conferenceManagerClass == null ? conferenceManagerClass = loadClass("com.cisco.jtapi.ConferenceManager") : conferenceManagerClass, 
                connAlertingEvImplClass == null ? connAlertingEvImplClass = loadClass("com.cisco.jtapi.ConnAlertingEvImpl") : connAlertingEvImplClass, 
                connConnectedEvImplClass == null ? connConnectedEvImplClass = loadClass("com.cisco.jtapi.ConnConnectedEvImpl") : connConnectedEvImplClass, 
                connCreatedEvImplClass == null ? connCreatedEvImplClass = loadClass("com.cisco.jtapi.ConnCreatedEvImpl") : connCreatedEvImplClass, 
                connDisconnectedEvImplClass == null ? connDisconnectedEvImplClass = loadClass("com.cisco.jtapi.ConnDisconnectedEvImpl") : connDisconnectedEvImplClass, 
                connectionCapabilitiesImplClass == null ? connectionCapabilitiesImplClass = loadClass("com.cisco.jtapi.ConnectionCapabilitiesImpl") : connectionCapabilitiesImplClass, 
                connectionIDImplClass == null ? connectionIDImplClass = loadClass("com.cisco.jtapi.ConnectionIDImpl") : connectionIDImplClass, 
                connectionImplClass == null ? connectionImplClass = loadClass("com.cisco.jtapi.ConnectionImpl") : connectionImplClass, 
                connEvImplClass == null ? connEvImplClass = loadClass("com.cisco.jtapi.ConnEvImpl") : connEvImplClass, 
                connFailedEvImplClass == null ? connFailedEvImplClass = loadClass("com.cisco.jtapi.ConnFailedEvImpl") : connFailedEvImplClass, 
                connInProgressEvImplClass == null ? connInProgressEvImplClass = loadClass("com.cisco.jtapi.ConnInProgressEvImpl") : connInProgressEvImplClass, 
                connUnknownEvImplClass == null ? connUnknownEvImplClass = loadClass("com.cisco.jtapi.ConnUnknownEvImpl") : connUnknownEvImplClass, 
                deviceOpenFailedExceptionClass == null ? deviceOpenFailedExceptionClass = loadClass("com.cisco.jtapi.DeviceOpenFailedException") : deviceOpenFailedExceptionClass, 
                eventClass == null ? eventClass = loadClass("com.cisco.jtapi.Event") : eventClass, 
                eventDelivererClass == null ? eventDelivererClass = loadClass("com.cisco.jtapi.EventDeliverer") : eventDelivererClass, 
                eventListClass == null ? eventListClass = loadClass("com.cisco.jtapi.EventList") : eventListClass, 
                eventVectorClass == null ? eventVectorClass = loadClass("com.cisco.jtapi.EventVector") : eventVectorClass, 
                evImplClass == null ? evImplClass = loadClass("com.cisco.jtapi.EvImpl") : evImplClass, 
                exHandlerClass == null ? exHandlerClass = loadClass("com.cisco.jtapi.ExHandler") : exHandlerClass, 
                externalConnIDClass == null ? externalConnIDClass = loadClass("com.cisco.jtapi.ExternalConnID") : externalConnIDClass, 
                extraProviderAddressClass == null ? extraProviderAddressClass = loadClass("com.cisco.jtapi.ExtraProviderAddress") : extraProviderAddressClass, 
                intraProviderAddressClass == null ? intraProviderAddressClass = loadClass("com.cisco.jtapi.IntraProviderAddress") : intraProviderAddressClass, 
                jtapiAddressEventSetClass == null ? jtapiAddressEventSetClass = loadClass("com.cisco.jtapi.JtapiAddressEventSet") : jtapiAddressEventSetClass, 
                jtapiCallEventSetClass == null ? jtapiCallEventSetClass = loadClass("com.cisco.jtapi.JtapiCallEventSet") : jtapiCallEventSetClass, 
                jtapiDecoderClass == null ? jtapiDecoderClass = loadClass("com.cisco.jtapi.JTAPIDecoder") : jtapiDecoderClass, 
                jtapiEventSetClass == null ? jtapiEventSetClass = loadClass("com.cisco.jtapi.JtapiEventSet") : jtapiEventSetClass, 
                jtapiProviderEventSetClass == null ? jtapiProviderEventSetClass = loadClass("com.cisco.jtapi.JtapiProviderEventSet") : jtapiProviderEventSetClass, 
                jtapiTerminalEventSetClass == null ? jtapiTerminalEventSetClass = loadClass("com.cisco.jtapi.JtapiTerminalEventSet") : jtapiTerminalEventSetClass, 
                lineObserverImplClass == null ? lineObserverImplClass = loadClass("com.cisco.jtapi.LineObserverImpl") : lineObserverImplClass, 
                lineOpenFailedExceptionClass == null ? lineOpenFailedExceptionClass = loadClass("com.cisco.jtapi.LineOpenFailedException") : lineOpenFailedExceptionClass, 
                mediaTermConnDtmfEvImplClass == null ? mediaTermConnDtmfEvImplClass = loadClass("com.cisco.jtapi.MediaTermConnDtmfEvImpl") : mediaTermConnDtmfEvImplClass, 
                mediaTermConnEvImplClass == null ? mediaTermConnEvImplClass = loadClass("com.cisco.jtapi.MediaTermConnEvImpl") : mediaTermConnEvImplClass, 
                mediaTerminalImplClass == null ? mediaTerminalImplClass = loadClass("com.cisco.jtapi.MediaTerminalImpl") : mediaTerminalImplClass, 
                multiMapClass == null ? multiMapClass = loadClass("com.cisco.jtapi.MultiMap") : multiMapClass, 
                objectContainerImplClass == null ? objectContainerImplClass = loadClass("com.cisco.jtapi.ObjectContainerImpl") : objectContainerImplClass, 
                observerManagerClass == null ? observerManagerClass = loadClass("com.cisco.jtapi.ObserverManager") : observerManagerClass, 
                observerProxyClass == null ? observerProxyClass = loadClass("com.cisco.jtapi.ObserverProxy") : observerProxyClass, 
                observerThreadClass == null ? observerThreadClass = loadClass("com.cisco.jtapi.ObserverThread") : observerThreadClass, 
                provEvImplClass == null ? provEvImplClass = loadClass("com.cisco.jtapi.ProvEvImpl") : provEvImplClass, 
                providerCapabilitiesImplClass == null ? providerCapabilitiesImplClass = loadClass("com.cisco.jtapi.ProviderCapabilitiesImpl") : providerCapabilitiesImplClass, 
                providerImplClass == null ? providerImplClass = loadClass("com.cisco.jtapi.ProviderImpl") : providerImplClass, 
                provInServiceEvImplClass == null ? provInServiceEvImplClass = loadClass("com.cisco.jtapi.ProvInServiceEvImpl") : provInServiceEvImplClass, 
                provObservationEndedEvImplClass == null ? provObservationEndedEvImplClass = loadClass("com.cisco.jtapi.ProvObservationEndedEvImpl") : provObservationEndedEvImplClass, 
                provOutOfServiceEvImplClass == null ? provOutOfServiceEvImplClass = loadClass("com.cisco.jtapi.ProvOutOfServiceEvImpl") : provOutOfServiceEvImplClass, 
                provShutdownEvImplClass == null ? provShutdownEvImplClass = loadClass("com.cisco.jtapi.ProvShutdownEvImpl") : provShutdownEvImplClass, 
                proxyMapClass == null ? proxyMapClass = loadClass("com.cisco.jtapi.ProxyMap") : proxyMapClass, 
                reRouteEventImplClass == null ? reRouteEventImplClass = loadClass("com.cisco.jtapi.ReRouteEventImpl") : reRouteEventImplClass, 
                routeAddressCallObserverClass == null ? routeAddressCallObserverClass = loadClass("com.cisco.jtapi.RouteAddressCallObserver") : routeAddressCallObserverClass, 
                routeAddressImplClass == null ? routeAddressImplClass = loadClass("com.cisco.jtapi.RouteAddressImpl") : routeAddressImplClass, 
                routeCallbackEndedEventImplClass == null ? routeCallbackEndedEventImplClass = loadClass("com.cisco.jtapi.RouteCallbackEndedEventImpl") : routeCallbackEndedEventImplClass, 
                routeEndEventImplClass == null ? routeEndEventImplClass = loadClass("com.cisco.jtapi.RouteEndEventImpl") : routeEndEventImplClass, 
                routeEventImplClass == null ? routeEventImplClass = loadClass("com.cisco.jtapi.RouteEventImpl") : routeEventImplClass, 
                routeSessionEventImplClass == null ? routeSessionEventImplClass = loadClass("com.cisco.jtapi.RouteSessionEventImpl") : routeSessionEventImplClass, 
                routeSessionImplClass == null ? routeSessionImplClass = loadClass("com.cisco.jtapi.RouteSessionImpl") : routeSessionImplClass, 
                routeUsedEventImplClass == null ? routeUsedEventImplClass = loadClass("com.cisco.jtapi.RouteUsedEventImpl") : routeUsedEventImplClass, 
                rtpInputPropertiesClass == null ? rtpInputPropertiesClass = loadClass("com.cisco.jtapi.RTPInputProperties") : rtpInputPropertiesClass, 
                rtpOutputPropertiesClass == null ? rtpOutputPropertiesClass = loadClass("com.cisco.jtapi.RTPOutputProperties") : rtpOutputPropertiesClass, 
                situationClass == null ? situationClass = loadClass("com.cisco.jtapi.Situation") : situationClass, 
                termConnActiveEvImplClass == null ? termConnActiveEvImplClass = loadClass("com.cisco.jtapi.TermConnActiveEvImpl") : termConnActiveEvImplClass, 
                termConnCapabilitiesImplClass == null ? termConnCapabilitiesImplClass = loadClass("com.cisco.jtapi.TermConnCapabilitiesImpl") : termConnCapabilitiesImplClass, 
                termConnCreatedEvImplClass == null ? termConnCreatedEvImplClass = loadClass("com.cisco.jtapi.TermConnCreatedEvImpl") : termConnCreatedEvImplClass, 
                termConnDroppedEvImplClass == null ? termConnDroppedEvImplClass = loadClass("com.cisco.jtapi.TermConnDroppedEvImpl") : termConnDroppedEvImplClass, 
                termConnEvImplClass == null ? termConnEvImplClass = loadClass("com.cisco.jtapi.TermConnEvImpl") : termConnEvImplClass, 
                termConnPassiveEvImplClass == null ? termConnPassiveEvImplClass = loadClass("com.cisco.jtapi.TermConnPassiveEvImpl") : termConnPassiveEvImplClass, 
                termConnRingingEvImplClass == null ? termConnRingingEvImplClass = loadClass("com.cisco.jtapi.TermConnRingingEvImpl") : termConnRingingEvImplClass, 
                termConnUnknownEvImplClass == null ? termConnUnknownEvImplClass = loadClass("com.cisco.jtapi.TermConnUnknownEvImpl") : termConnUnknownEvImplClass, 
                termEvImplClass == null ? termEvImplClass = loadClass("com.cisco.jtapi.TermEvImpl") : termEvImplClass, 
                terminalCapabilitiesImplClass == null ? terminalCapabilitiesImplClass = loadClass("com.cisco.jtapi.TerminalCapabilitiesImpl") : terminalCapabilitiesImplClass, 
                terminalConnectionImplClass == null ? terminalConnectionImplClass = loadClass("com.cisco.jtapi.TerminalConnectionImpl") : terminalConnectionImplClass, 
                terminalImplClass == null ? terminalImplClass = loadClass("com.cisco.jtapi.TerminalImpl") : terminalImplClass, 
                termObservationEndedEvImplClass == null ? termObservationEndedEvImplClass = loadClass("com.cisco.jtapi.TermObservationEndedEvImpl") : termObservationEndedEvImplClass, 
                traceModuleImplClass == null ? traceModuleImplClass = loadClass("com.cisco.jtapi.TraceModuleImpl") : traceModuleImplClass, 
                transferManagerClass == null ? transferManagerClass = loadClass("com.cisco.jtapi.TransferManager") : transferManagerClass, 
                transferringSituationClass == null ? transferringSituationClass = loadClass("com.cisco.jtapi.TransferringSituation") : transferringSituationClass, 
                uniqueIDClass == null ? uniqueIDClass = loadClass("com.cisco.jtapi.UniqueID") : uniqueIDClass
            });
        }
        catch (Throwable e)
        {
            // Any Throwable from preloading ends up here, including the NoClassDefFoundError that
            // loadClass throws for a missing class. It is handed to ThrowableHandler.check with
            // the JTAPI implementation trace. The constructor declares no exceptions, so that
            // handler decides what happens after a failed preload. This line reads traceModule,
            // which is why the constructor creates the trace module before it calls
            // preloadClasses.
            ThrowableHandler.check("CiscoJtapiPeerImpl: preloadClasses", e, traceModule.jtapiImplTrace);
        }
    }

    public String getName()
    {
        // Uses the runtime class, so a subclass reports its own fully qualified name; toString
        // returns the same text.
        return getClass().getName();
    }

    public String[] getServices()
    {
        // Services come from the shared properties, so every peer reports the same list.
        String[] providerList = jtapiProperties.getServices();
        // An empty list is reported as null, not as an empty array. Callers must test for null
        // before iterating.
        if (providerList.length == 0)
            return null;
        else
            return providerList;
    }

    public Provider getProvider(String providerName)
        throws ProviderUnavailableException
    {
        try
        {
            // Every call builds a new provider; nothing is cached by name, so two calls with the
            // same name give two separate instances.
            ProviderImpl p = new ProviderImpl(providerName, jtapiProperties, traceModule, ctiTraceModule);
            // The static listener is created once per JVM, and only after a ProviderImpl
            // constructor has returned normally. A failed login therefore never opens the
            // notification port. Later successful calls, from this peer or any other, reuse the
            // running listener and only create a new provider. The listener gets this peer and the
            // shared properties, which it reloads in place.
            if (jtprefsSocketListener == null)
            {
                jtprefsSocketListener = new JtprefsSocketListener(this, jtapiProperties);
                // Started only once; calling start again on the same Thread object is not allowed
                // by Java.
                jtprefsSocketListener.start();
            }
            return p;
        }
        catch (CCNException ccnE)
        {
            // The numeric code is kept and passed on with the message, so callers can still test
            // the exact code even when the text is the generic one.
            int hresult = ccnE.getHResult();
            String msg;
            switch (hresult)
            {
            // Five known codes get fixed messages. Any other code falls to default, which appends
            // the exception's own message to the same prefix. A new code needs its own case with
            // its own break, or it falls through into the next message.
            case -1932787616:
                {
                    msg = "Unable to create provider -- bad login or password.";
                    break;
                }

            case -1932787641:
                {
                    msg = "Unable to create provider -- maximum provider limit reached";
                    break;
                }

            case -1932787618:
                {
                    msg = "Unable to create provider -- directory tempararily not available";
                    break;
                }

            case -1932787617:
                {
                    msg = "Unable to create provider -- user is not authorized, please check CM administration.";
                    break;
                }
            case -1932787595:
                {
                    msg = "Unable to create provider -- directory login timeout";
                    break;
                }
            default:
                {
                    // Used for every code not listed above; the exception's message follows the
                    // common prefix.
                    msg = "Unable to create provider -- " + ccnE.getMessage();
                    break;
                }
            }
            // The platform exception carries both the chosen text and the original code.
            ExHandler.throwPlatformException(this, new PlatformExceptionImpl(msg, hresult));
        }
        // Reached only if throwPlatformException returns without throwing. Java requires a return
        // on this path, since the catch block does not end in a throw of its own.
        return null;
    }

    /**
     * To string.
     *
     * @return the string
     */
    public final String toString()
    {
        // Same value as getName, so logging a peer shows its class name.
        return getName();
    }

    /**
     * Gets the trace manager.
     *
     * @return the trace manager
     */
    public final TraceManager getTraceManager()
    {
        // Reads the static module, which the constructor sets before any instance method can run.
        return traceModule.getTraceManager();
    }

    /**
     * Gets the trace module name.
     *
     * @return the trace module name
     */
    public final String getTraceModuleName()
    {
        // Same shared module as getTraceManager, so every peer reports the same name.
        return traceModule.getTraceModuleName();
    }

    public CiscoJtapiProperties getJtapiProperties()
    {
        // Returns the shared static object itself. The listener reloads this same instance, so
        // holders see reloaded values without asking again.
        return jtapiProperties;
    }

    /**
     * Gets the trace module.
     *
     * @return the trace module
     */
    static final TraceModuleImpl getTraceModule()
    {
        // Static, so it returns null if called before any peer has been constructed. The listener
        // calls it only after a provider exists, and by then a peer exists too.
        return traceModule;
    }

    /**
     * Gets the cti trace module.
     *
     * @return the cti trace module
     */
    static final CTITraceModule getCtiTraceModule()
    {
        // Same rule as getTraceModule: null until the first peer constructor has run.
        return ctiTraceModule;
    }

    /** The additional party situation class. */
    static Class additionalPartySituationClass;
    
    /** The address call observer class. */
    static Class addressCallObserverClass;
    
    /** The address impl class. */
    static Class addressImplClass;
    
    /** The addr ev impl class. */
    static Class addrEvImplClass;
    
    /** The addr observation ended ev impl class. */
    static Class addrObservationEndedEvImplClass;
    
    /** The assert class. */
    static Class assertClass;
    
    /** The assert exception class. */
    static Class assertExceptionClass;
    
    /** The call active ev impl class. */
    static Class callActiveEvImplClass;
    
    /** The call beginning situation class. */
    static Class callBeginningSituationClass;
    
    /** The call capabilities impl class. */
    static Class callCapabilitiesImplClass;
    
    /** The call ctl conn alerting ev impl class. */
    static Class callCtlConnAlertingEvImplClass;
    
    /** The call ctl conn dialing ev impl class. */
    static Class callCtlConnDialingEvImplClass;
    
    /** The call ctl conn disconnected ev impl class. */
    static Class callCtlConnDisconnectedEvImplClass;
    
    /** The call ctl conn established ev impl class. */
    static Class callCtlConnEstablishedEvImplClass;
    
    /** The call ctl conn ev impl class. */
    static Class callCtlConnEvImplClass;
    
    /** The call ctl conn failed ev impl class. */
    static Class callCtlConnFailedEvImplClass;
    
    /** The call ctl conn initiated ev impl class. */
    static Class callCtlConnInitiatedEvImplClass;
    
    /** The call ctl conn network alerting ev impl class. */
    static Class callCtlConnNetworkAlertingEvImplClass;
    
    /** The call ctl conn network reached ev impl class. */
    static Class callCtlConnNetworkReachedEvImplClass;
    
    /** The call ctl conn offered ev impl class. */
    static Class callCtlConnOfferedEvImplClass;
    
    /** The call ctl conn queued ev impl class. */
    static Class callCtlConnQueuedEvImplClass;
    
    /** The call ctl conn unknown ev impl class. */
    static Class callCtlConnUnknownEvImplClass;
    
    /** The call ctl term conn bridged ev impl class. */
    static Class callCtlTermConnBridgedEvImplClass;
    
    /** The call ctl term conn dropped ev impl class. */
    static Class callCtlTermConnDroppedEvImplClass;
    
    /** The call ctl term conn ev impl class. */
    static Class callCtlTermConnEvImplClass;
    
    /** The call ctl term conn held ev impl class. */
    static Class callCtlTermConnHeldEvImplClass;
    
    /** The call ctl term conn in use ev impl class. */
    static Class callCtlTermConnInUseEvImplClass;
    
    /** The call ctl term conn ringing ev impl class. */
    static Class callCtlTermConnRingingEvImplClass;
    
    /** The call ctl term conn talking ev impl class. */
    static Class callCtlTermConnTalkingEvImplClass;
    
    /** The call ctl term conn unknown ev impl class. */
    static Class callCtlTermConnUnknownEvImplClass;
    
    /** The call ending situation class. */
    static Class callEndingSituationClass;
    
    /** The call ev impl class. */
    static Class callEvImplClass;
    
    /** The call factory class. */
    static Class callFactoryClass;
    
    /** The call id impl class. */
    static Class callIDImplClass;
    
    /** The call impl class. */
    static Class callImplClass;
    
    /** The call invalid ev impl class. */
    static Class callInvalidEvImplClass;
    
    /** The call manager class. */
    static Class callManagerClass;
    
    /** The call manager observer class. */
    static Class callManagerObserverClass;
    
    /** The call observable class. */
    static Class callObservableClass;
    
    /** The call observation ended ev impl class. */
    static Class callObservationEndedEvImplClass;
    
    /** The call observer filter class. */
    static Class callObserverFilterClass;
    
    /** The call progress situation class. */
    static Class callProgressSituationClass;
    
    /** The capabilities class. */
    static Class capabilitiesClass;
    
    /** The cisco addr created ev impl class. */
    static Class ciscoAddrCreatedEvImplClass;
    
    /** The cisco addr in service ev impl class. */
    static Class ciscoAddrInServiceEvImplClass;
    
    /** The cisco addr out of service ev impl class. */
    static Class ciscoAddrOutOfServiceEvImplClass;
    
    /** The cisco conference end ev impl class. */
    static Class ciscoConferenceEndEvImplClass;
    
    /** The cisco conference ev impl class. */
    static Class ciscoConferenceEvImplClass;
    
    /** The cisco conference start ev impl class. */
    static Class ciscoConferenceStartEvImplClass;
    
    /** The cisco consult call active ev impl class. */
    static Class ciscoConsultCallActiveEvImplClass;
    
    /** The cisco jtapi peer impl class. */
    static Class ciscoJtapiPeerImplClass;
    
    /** The cisco rtp input started ev impl class. */
    static Class ciscoRTPInputStartedEvImplClass;
    
    /** The cisco rtp input stopped ev impl class. */
    static Class ciscoRTPInputStoppedEvImplClass;
    
    /** The cisco rtp output started ev impl class. */
    static Class ciscoRTPOutputStartedEvImplClass;
    
    /** The cisco rtp output stopped ev impl class. */
    static Class ciscoRTPOutputStoppedEvImplClass;
    
    /** The cisco term created ev impl class. */
    static Class ciscoTermCreatedEvImplClass;
    
    /** The cisco term in service ev impl class. */
    static Class ciscoTermInServiceEvImplClass;
    
    /** The cisco term out of service ev impl class. */
    static Class ciscoTermOutOfServiceEvImplClass;
    
    /** The cisco transfer end ev impl class. */
    static Class ciscoTransferEndEvImplClass;
    
    /** The cisco transfer ev impl class. */
    static Class ciscoTransferEvImplClass;
    
    /** The cisco transfer start ev impl class. */
    static Class ciscoTransferStartEvImplClass;
    
    /** The conference manager class. */
    static Class conferenceManagerClass;
    
    /** The conn alerting ev impl class. */
    static Class connAlertingEvImplClass;
    
    /** The conn connected ev impl class. */
    static Class connConnectedEvImplClass;
    
    /** The conn created ev impl class. */
    static Class connCreatedEvImplClass;
    
    /** The conn disconnected ev impl class. */
    static Class connDisconnectedEvImplClass;
    
    /** The connection capabilities impl class. */
    static Class connectionCapabilitiesImplClass;
    
    /** The connection id impl class. */
    static Class connectionIDImplClass;
    
    /** The connection impl class. */
    static Class connectionImplClass;
    
    /** The conn ev impl class. */
    static Class connEvImplClass;
    
    /** The conn failed ev impl class. */
    static Class connFailedEvImplClass;
    
    /** The conn in progress ev impl class. */
    static Class connInProgressEvImplClass;
    
    /** The conn unknown ev impl class. */
    static Class connUnknownEvImplClass;
    
    /** The device open failed exception class. */
    static Class deviceOpenFailedExceptionClass;
    
    /** The event class. */
    static Class eventClass;
    
    /** The event deliverer class. */
    static Class eventDelivererClass;
    
    /** The event list class. */
    static Class eventListClass;
    
    /** The event vector class. */
    static Class eventVectorClass;
    
    /** The ev impl class. */
    static Class evImplClass;
    
    /** The ex handler class. */
    static Class exHandlerClass;
    
    /** The external conn id class. */
    static Class externalConnIDClass;
    
    /** The extra provider address class. */
    static Class extraProviderAddressClass;
    
    /** The intra provider address class. */
    static Class intraProviderAddressClass;
    
    /** The jtapi address event set class. */
    static Class jtapiAddressEventSetClass;
    
    /** The jtapi call event set class. */
    static Class jtapiCallEventSetClass;
    
    /** The jtapi decoder class. */
    static Class jtapiDecoderClass;
    
    /** The jtapi event set class. */
    static Class jtapiEventSetClass;
    
    /** The jtapi provider event set class. */
    static Class jtapiProviderEventSetClass;
    
    /** The jtapi terminal event set class. */
    static Class jtapiTerminalEventSetClass;
    
    /** The line observer impl class. */
    static Class lineObserverImplClass;
    
    /** The line open failed exception class. */
    static Class lineOpenFailedExceptionClass;
    
    /** The media term conn dtmf ev impl class. */
    static Class mediaTermConnDtmfEvImplClass;
    
    /** The media term conn ev impl class. */
    static Class mediaTermConnEvImplClass;
    
    /** The media terminal impl class. */
    static Class mediaTerminalImplClass;
    
    /** The multi map class. */
    static Class multiMapClass;
    
    /** The object container impl class. */
    static Class objectContainerImplClass;
    
    /** The observer manager class. */
    static Class observerManagerClass;
    
    /** The observer proxy class. */
    static Class observerProxyClass;
    
    /** The observer thread class. */
    static Class observerThreadClass;
    
    /** The prov ev impl class. */
    static Class provEvImplClass;
    
    /** The provider capabilities impl class. */
    static Class providerCapabilitiesImplClass;
    
    /** The provider impl class. */
    static Class providerImplClass;
    
    /** The prov in service ev impl class. */
    static Class provInServiceEvImplClass;
    
    /** The prov observation ended ev impl class. */
    static Class provObservationEndedEvImplClass;
    
    /** The prov out of service ev impl class. */
    static Class provOutOfServiceEvImplClass;
    
    /** The prov shutdown ev impl class. */
    static Class provShutdownEvImplClass;
    
    /** The proxy map class. */
    static Class proxyMapClass;
    
    /** The re route event impl class. */
    static Class reRouteEventImplClass;
    
    /** The route address call observer class. */
    static Class routeAddressCallObserverClass;
    
    /** The route address impl class. */
    static Class routeAddressImplClass;
    
    /** The route callback ended event impl class. */
    static Class routeCallbackEndedEventImplClass;
    
    /** The route end event impl class. */
    static Class routeEndEventImplClass;
    
    /** The route event impl class. */
    static Class routeEventImplClass;
    
    /** The route session event impl class. */
    static Class routeSessionEventImplClass;
    
    /** The route session impl class. */
    static Class routeSessionImplClass;
    
    /** The route used event impl class. */
    static Class routeUsedEventImplClass;
    
    /** The rtp input properties class. */
    static Class rtpInputPropertiesClass;
    
    /** The rtp output properties class. */
    static Class rtpOutputPropertiesClass;
    
    /** The situation class. */
    static Class situationClass;
    
    /** The term conn active ev impl class. */
    static Class termConnActiveEvImplClass;
    
    /** The term conn capabilities impl class. */
    static Class termConnCapabilitiesImplClass;
    
    /** The term conn created ev impl class. */
    static Class termConnCreatedEvImplClass;
    
    /** The term conn dropped ev impl class. */
    static Class termConnDroppedEvImplClass;
    
    /** The term conn ev impl class. */
    static Class termConnEvImplClass;
    
    /** The term conn passive ev impl class. */
    static Class termConnPassiveEvImplClass;
    
    /** The term conn ringing ev impl class. */
    static Class termConnRingingEvImplClass;
    
    /** The term conn unknown ev impl class. */
    static Class termConnUnknownEvImplClass;
    
    /** The term ev impl class. */
    static Class termEvImplClass;
    
    /** The terminal capabilities impl class. */
    static Class terminalCapabilitiesImplClass;
    
    /** The terminal connection impl class. */
    static Class terminalConnectionImplClass;
    
    /** The terminal impl class. */
    static Class terminalImplClass;
    
    /** The term observation ended ev impl class. */
    static Class termObservationEndedEvImplClass;
    
    /** The trace module impl class. */
    static Class traceModuleImplClass;
    
    /** The transfer manager class. */
    static Class transferManagerClass;
    
    /** The transferring situation class. */
    static Class transferringSituationClass;
    
    /** The unique id class. */
    static Class uniqueIDClass;

    /**
     * Load class.
     *
     * @param classStr the class str
     * @return the class
     */
    private static final Class loadClass(String classStr)
    {
        try
        {
            // The one-argument form loads through this class's loader and runs the class's static
            // initializer.
            return Class.forName(classStr);
        } catch (ClassNotFoundException e) {
            // Turning the checked exception into an Error lets loadClass be called inside the
            // array initializer in preloadClasses. The message of the ClassNotFoundException is
            // carried over.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
