/*
 * Opens HTTP input streams for a URL, with subclasses supplying the POST, input-stream and
 * output-stream hooks. Every constructor first passes a throttle shared by the whole process: a
 * fair one-permit semaphore lets one constructor at a time read a shared timestamp queue, possibly
 * sleep, and record the new request. openStream then appends GET parameters to the URL and moves
 * User-Agent parameters into the request header. When other parameters remain, it builds a POST
 * body through buildPostBody. It then connects, checks HTTPS certificates against the JVM's
 * default trust store, maps HTTP error codes to exceptions and hands the connection to
 * getInputStream. Byte-count callbacks are turned into percentages for the attached
 * ProgressListener.
 */
package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.PKIXParameters;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Queue;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Permet de récupérer un flux d'entrée à partir de la fonction getInputStream et d'une URL.
 * On conserve un static des timestamp des dernières connexions afin de retarder les
 * nouvelles demandes de connexion lorsqu'elles sont trop nombreuses.
 */
public abstract class AbstractConnection implements Connection, ByteCountListener {

    private static final Logger logger = LogConfig.itService.getLogger(AbstractConnection.class.getName());

    /**
     * PKIX parameters built once from the JVM cacerts store and shared by every verifyCertificate
     * call.
     */
    private static PKIXParameters trustParameters;

    static {
        try {
            // Builds <java.home>/lib/security/cacerts with the platform separator; replace only
            // touches the literal suffix, never the java.home part.
            String filename = System.getProperty("java.home") + "/lib/security/cacerts".replace('/', File.separatorChar);
            KeyStore kst = KeyStore.getInstance(KeyStore.getDefaultType());
            try (FileInputStream in = new FileInputStream(filename)) {
                // A null password loads the store without an integrity check, which still makes
                // its trusted certificates readable.
                kst.load(in, null);
            }
            trustParameters = new PKIXParameters(kst);
            // Revocation checking is turned off, so verifyCertificate never fetches CRLs.
            trustParameters.setRevocationEnabled(false); // never fetch CRLs
        } catch (CertificateException | KeyStoreException | NoSuchAlgorithmException | InvalidAlgorithmParameterException |
                IOException ignored) {
        }
    }

    /**
     * Timestamps recorded by throttled constructors; the queue's size and head decide whether a
     * new connection must wait.
     */
    private static Queue<Long> requestTimestamps = new BoundedLongQueue();
    /**
     * When true, a 503 response raises HttpFailureException in openStream; when false, a 503
     * passes through to getInputStream.
     */
    private static boolean allowServiceUnavailable = false;
    private static boolean verifyCertificates = true;

    public static void setAllowServiceUnavailable(boolean flag) {
        allowServiceUnavailable = flag;
    }

    /**
     * Validates the server chain against trustParameters, then checks the leaf's validity dates
     * and its first CN against the accepted service domains. Each failure raises
     * ServiceIOException. It must run after connect, since the server certificates only exist once
     * the connection is established.
     */
    public static void verifyCertificate(HttpsURLConnection httpsUrl, URL url)
            throws SSLPeerUnverifiedException, ServiceIOException {
        // grab the server certificates
        Certificate[] certs = httpsUrl.getServerCertificates();

        try {
            CertPathValidator validator = CertPathValidator.getInstance(CertPathValidator.getDefaultType());
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            // generateCertPath keeps the order returned by getServerCertificates, with the leaf
            // first.
            validator.validate(cf.generateCertPath(Arrays.asList(certs)), trustParameters);
        } catch (CertPathValidatorException | InvalidAlgorithmParameterException | NoSuchAlgorithmException |
                CertificateException e) {
            throw new ServiceIOException(e);
        }

        // grab the leaf x.509 certificate (assuming it is one)
        if (!(certs[0] instanceof X509Certificate)) {
            // A leaf that is not X.509 only gets the chain validation above; its dates and domain
            // are not checked.
            return;
        }
        X509Certificate xcert = (X509Certificate) certs[0];

        try {
            // Validity is checked against the time from Clock.now() rather than against the system
            // clock directly.
            xcert.checkValidity(Clock.now().toDate());
        } catch (CertificateExpiredException | CertificateNotYetValidException e) {
            throw new ServiceIOException("invalid certificate for " + url);
        }

        // look for our domain name as the CN
        for (String cnfield : xcert.getSubjectX500Principal().getName().split(",")) {
            // getName() returns an RFC 2253 string with comma-separated attributes and no spaces,
            // so each attribute starts its own field after the split.
            if (cnfield.startsWith("CN=")) {
                String certHost = cnfield.substring(3);
                // Accepts the two bare domains and any subdomain of them. The suffix test includes
                // the leading dot, so a host merely ending in the same letters is refused.
                if (certHost.endsWith(".service-one.example") ||
                        certHost.endsWith(".service-two.example") ||
                        certHost.equals("service-one.example") ||
                        certHost.equals("service-two.example")) {
                    return;
                }
                // Only the first CN field is examined; a mismatch stops the search and falls
                // through to the failure below.
                break;
            }
        }

        throw new ServiceIOException("Bad domain certificate for " + url);
    }

    /**
     * Milliseconds passed to setConnectTimeout in openStream; readTimeout below is also in
     * milliseconds.
     */
    private int connectTimeout = 10000;
    /**
     * Totals set through setTotalRead and setTotalWritten; they are the denominators of the
     * progress percentages.
     */
    private long totalBytesToRead;
    private long totalBytesToWrite;
    private int readTimeout = 15000;
    private ProgressListener notifier;
    /**
     * Shared by every connection, so one constructor at a time reads and records the timestamps.
     */
    private static final Semaphore concurrencyLimit = new Semaphore(1, true);
    /**
     * Minimum gap, in milliseconds, between the queue head and a new request once the queue holds
     * 15 or more timestamps.
     */
    private final int minRequestIntervalMillis = 2000;
    private final URL url;

    /**
     * Throttling happens before the URL is stored. Creating a connection can therefore block the
     * caller, both while another constructor sleeps holding the permit and during this
     * constructor's own pause.
     */
    public AbstractConnection(URL url) {
        boolean acquired = false;
        try {
            // If interrupted, no permit is held, so none is released below.
            concurrencyLimit.acquire();
            acquired = true;
        } catch (InterruptedException ignored) {
            if (logger.isLoggable(Level.WARNING)) {
                logger.log(Level.WARNING, "Exception when acquiring semaphore.");
            }
        }

        long newRequestTime = System.currentTimeMillis();
        // Read before any sleep, so the 15-entry test uses the queue as it was on arrival.
        int requestsLastSecond = requestTimestamps.size();

        if (shouldThrottle()) {
            // Ensure there is a pause between some requests.
            if (requestsLastSecond >= 15) {
                // element() returns the queue head; with 15 or more entries the queue cannot be
                // empty here.
                long lastRequestTime = requestTimestamps.element();
                // Example: a head of 1000 and a new time of 2500 give a 500 ms pause. A new time
                // of 3000 or later, or a head at or after the new time, means no wait.
                if ((newRequestTime < lastRequestTime + minRequestIntervalMillis) &&
                        (lastRequestTime < newRequestTime)) {
                    // This check depends on the timestamps given to request, and as these timestamps
                    // are based on the thread scheduling order, they may not correspond with the
                    // constructors calls... That makes the time check necessary.
                    long pause = (lastRequestTime + minRequestIntervalMillis) - newRequestTime;
                    if (logger.isLoggable(Level.INFO)) {
                        logger.log(Level.INFO, "In order to avoid server flood, a request has been delayed for " +
                                pause + " ms. URL : " + url);

                    }
                    try {
                        Thread.sleep(pause);
                    } catch (Exception ex) {
                        // interruption is ignored, the request goes on
                    }
                }
            }

            // Taken after any sleep, so the recorded time reflects when the request actually
            // proceeds.
            requestTimestamps.add(System.currentTimeMillis());
        }

        if (acquired) {
            concurrencyLimit.release();
        }
        this.url = url;
        if (logger.isLoggable(Level.FINEST)) {
            logger.log(Level.FINEST, "Create new AbstractConnection " + url);
        }
    }

    /**
     * Subclasses may return false to skip both the wait and the timestamp recording; the semaphore
     * is still acquired and released.
     */
    protected boolean shouldThrottle() {
        return true;
    }

    /**
     * Hook that allows subclasses to modify the connection when sending data with POST.
     *
     * @param connection the connection
     * @param postData POST-encoded data to be sent
     */
    protected abstract void setPostData(URLConnection connection, String postData)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException;

    /**
     * Hook that allows subclasses to customize input stream opening.
     * @param connection opened connection
     *
     * @return input stream for connection
     */
    protected abstract InputStream getInputStream(URLConnection connection) throws IOException;

    /**
     * Hook that allows subclasses to customize output stream opening.
     *
     * @param connection opened connection
     * @return output stream for connection
     */
    protected abstract OutputStream getOutputStream(URLConnection connection, byte[] outputData) throws IOException;

    /**
     * Add POST data (if any) to an opened URL connection.
     *
     * @param connection the opened connection
     * @return The POST content passed to the server
     */
    public String buildPostBody(URLConnection connection, Collection<NetworkParameter> properties)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException, ServiceIOException {
        // setDoOutput has to be set before the output stream is opened below; HTTP connections are
        // also switched to POST.
        connection.setDoOutput(true);
        if (connection instanceof HttpURLConnection) {
            HttpURLConnection httpConnection = (HttpURLConnection) connection;
            httpConnection.setRequestMethod("POST");
        }

        // Example: two POST parameters, or one with a value, select form encoding. A single
        // parameter with an empty value, or no parameter at all, is sent as raw text.
        if (isFormEncoded(properties)) {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        }


        String outputData = null;

        if (isFormEncoded(properties)) {
            // Multiple POST or one POST with a non-empty value.
            QueryBuilder queryBuilder = QueryBuilder.create();
            for (NetworkParameter property : properties) {
                if (property.getType() == HttpMethod.POST) {
                    queryBuilder.add(property.getName(), property.getValue());
                } else {
                    // Only POST parameters are accepted; any other type aborts before the body is
                    // written.
                    throw new ServiceIOException("A get parameter could not be here");
                }
            }
            outputData = queryBuilder.toString();
        } else {
            // At most a single POST with no value.
            StringBuilder stringBuilder = new StringBuilder();
            for (NetworkParameter property : properties) {
                if (property.getType() == HttpMethod.POST) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append("&");
                    }
                    stringBuilder.append(property.getName());
                    // Example: a lone parameter named ping with an empty value yields the body
                    // ping, with no equals sign; with no parameters the body is empty.
                    if (!property.getValue().isEmpty()) {
                        stringBuilder.append("=");
                        stringBuilder.append(property.getValue());
                    }
                }
                else
                    throw new ServiceIOException("A get parameter could not be here");
            }
            outputData = stringBuilder.toString();
        }

        // The hook runs before the body is written, so subclasses can still set request
        // properties.
        setPostData(connection, outputData);

        if (outputData != null) {
            logger.fine("POST: " + outputData);
            // Encoded as UTF-8; the same bytes go to getOutputStream so the subclass sees the
            // exact payload, and try-with-resources closes the stream after writing.
            byte[] out = outputData.getBytes("UTF-8");
            try (OutputStream writer = getOutputStream(connection, out)) {
                writer.write(out);
            }
        }
        // Returns the text sent, which openStream logs when the server answers with an error.
        return outputData;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    protected ProgressListener getNotifier() {
        return notifier;
    }

    protected ByteCountListener getTransferListener() {
        // The connection is its own byte-count listener, so counts reported to it become
        // percentages for the notifier.
        return this;
    }

    @Override
    public URL getUrl() {
        return url;
    }

    @Override
    public InputStream openStream(Collection<NetworkParameter> parameters) throws ServiceIOException, HttpFailureException {
        // Treat a null collection as empty.
        if (parameters == null) {
            // An empty list is immutable, but nothing is removed from it below because it holds no
            // User-Agent entry.
            parameters = Collections.emptyList();
        }

        try {
            URL u = null;
            // toURI and buildUri can throw URISyntaxException, which the outer catch logs and
            // wraps.
            URI uri = url.toURI();
            Collection<NetworkParameter> getProperties = NetworkParameter.filterGet(parameters);
            QueryBuilder queryBuilder = QueryBuilder.create();
            // Only GET parameters go into the query string; the others are left for the POST body.
            queryBuilder.addParameters(getProperties);
            try {
                u = queryBuilder.buildUri(uri).toURL();
                URLConnection connection = u.openConnection();

                logger.fine("URL: " + u);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                connection.setConnectTimeout(getConnectTimeout());
                connection.setReadTimeout(getReadTimeout());

                // Iterating over a copy lets User-Agent entries be removed from parameters without
                // disturbing the loop.
                HashSet<NetworkParameter> copyParameters = new HashSet<>(parameters);
                for (NetworkParameter networkParameter : copyParameters) {
                    if ("User-Agent".equals(networkParameter.getName())) {
                        connection.setRequestProperty("User-Agent", networkParameter.getValue());
                        parameters.remove(networkParameter);
                    }
                }
                String content = null;
                // After User-Agent entries are removed, any remaining parameter that is not a GET
                // one makes the counts differ and triggers a POST body.
                if (getProperties.size() != parameters.size()) {
                    content = buildPostBody(connection, NetworkParameter.filterPost(parameters));
                } else {
                    // GET-only requests still call the hook, with null content, so subclasses can
                    // prepare the connection.
                    setPostData(connection, content);
                }
                connection.connect();

                // verify https certificates for known domains
                if (verifyCertificates && connection instanceof HttpsURLConnection) {
                    // Runs after connect, once the handshake has produced the server certificates.
                    verifyCertificate((HttpsURLConnection) connection, u);
                }

                if (connection instanceof HttpURLConnection) {
                    HttpURLConnection httpConnection = (HttpURLConnection) connection;
                    int responseCode = httpConnection.getResponseCode();
                    // 403 is reported as ForbiddenException, ahead of the generic check below.
                    if (responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                        if (null != content && logger.isLoggable(Level.WARNING)) {
                            // Bodies of 50000 characters or more are logged as (too long) to keep
                            // log entries bounded.
                            logger.log(Level.WARNING, "Error while connecting to " + u + Messages.NEWLINE + "post: " + (content.length() < 50000 ? content : "(too long)"));
                        }
                        throw new ForbiddenException(httpConnection.getResponseMessage(), u);
                    }

                    // Example: 404 or 500 throw here, and so does a 307 redirect. 408 and 504
                    // never throw here, and 503 throws only when allowServiceUnavailable is true.
                    // Codes that do not throw go on to getInputStream.
                    if ((responseCode >= 400 && responseCode < 600 &&
                            responseCode != HttpURLConnection.HTTP_CLIENT_TIMEOUT &&
                            (responseCode != HttpURLConnection.HTTP_UNAVAILABLE || allowServiceUnavailable) &&
                            responseCode != HttpURLConnection.HTTP_GATEWAY_TIMEOUT) || responseCode == 307) {
                        if (null != content && logger.isLoggable(Level.WARNING)) {
                            logger.log(Level.WARNING, "Error while connecting to " + u + Messages.NEWLINE + "post: " + (content.length() < 50000 ? content : "(too long)"));
                        }
                        throw new HttpFailureException(responseCode, httpConnection.getResponseMessage(), u);
                    }
                }

                return getInputStream(connection);
            } catch (IOException | InvalidKeyException | NoSuchAlgorithmException ex) {
                // u is still null here if toURL failed before the assignment.
                throw new ServiceIOException("error while connecting to " + u, ex);
            }
        } catch (URISyntaxException ex) {
            if (logger.isLoggable(Level.WARNING)) {
                logger.log(Level.WARNING, ex.getMessage(), ex);
            }

            throw new ServiceIOException(ex);
        }
    }

    // ByteCountListener
    //--------------------

    @Override
    public void onBytesRead(long n) {
        if (null != getNotifier()) {
            // Example: n of 250 with a total of 1000 gives 25. When the total is 0 or less, that
            // total itself is passed through.
            getNotifier().setReadProgress((int) (totalBytesToRead > 0 ? (100 * n) / totalBytesToRead : totalBytesToRead));
        }
    }

    @Override
    public void onBytesWritten(long n) {
        if (null != getNotifier()) {
            // Same rule as read progress, computed against totalBytesToWrite.
            getNotifier().setWriteProgress((int) (totalBytesToWrite > 0 ? (100 * n) / totalBytesToWrite : totalBytesToWrite));
        }
    }

    @Override
    public void setTotalRead(long n) {
        this.totalBytesToRead = n;
    }

    @Override
    public void setTotalWritten(long n) {
        this.totalBytesToWrite = n;
    }

    // ProgressListenerAware
    //----------------------

    @Override
    public void setProgressListener(ProgressListener notifier) {
        this.notifier = notifier;
    }

    /**
     * Renvoie true si le paramètre doit être encodé sous la forme de formulaire, sinon
     * rend simplement une chaine de caractère représentant les paramètres.
     * <p>
     * Cela ne devrait pas être appelé depuis l'extérieur de cet objet.
     */
    protected boolean isFormEncoded(Collection<NetworkParameter> properties) {
        // Example: two parameters, or one whose value is "a", count as form encoded; one parameter
        // with an empty value, or an empty collection, does not.
        return properties.size() > 1 ||
                (properties.size() == 1
                                && !properties.iterator().next().getValue().isEmpty());
    }
}
