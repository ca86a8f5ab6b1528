/*
 * Replaces the printer's native port library, which cannot be had: a small working
 * implementation of the eleven native methods of
 * custom.services.posprinterPortComm.CommonComPort, built as libcommonport.so.
 *
 * Each open gives a port id (1 and up) for one file descriptor:
 *  - net:   a TCP connection to IP at Port;
 *  - rs232: the serial device PortName, opened with termios at BaudRate, 8N1, and flow control
 *           0 none, 1 hardware (RTS/CTS), 2 XON/XOFF;
 *  - usb:   AddressNumber as a device path ("/dev/usb/lp0"), or N for /dev/usb/lpN, or, when it
 *           is empty, the first /dev/usb/lpN whose USB product id is ProductID (any, without one).
 * A failed open, write or read throws java.io.IOException. ReadFromDevice(id, n) waits for n
 * bytes until the receive timeout passes and returns what came as unsigned values; n = -1 takes
 * what arrives until the line is quiet for 50 ms. Both timeouts default to 1000 ms.
 *
 * SetLogType(level, flag): level 0 logs nothing, 1 appends the traffic to commport.log in the
 * working directory, 2 writes it to standard error; the flag is taken and not used.
 */
#include <jni.h>

#include <errno.h>
#include <fcntl.h>
#include <netdb.h>
#include <poll.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <termios.h>
#include <unistd.h>
#include <netinet/in.h>
#include <netinet/tcp.h>

#define MAX_PORTS 64
#define KIND_NET 1
#define KIND_TTY 2
#define KIND_USB 3

struct port {
    int fd;          /* -1 when the slot is free */
    int kind;
    int timeoutRx;   /* ms */
    int timeoutTx;   /* ms */
};

static struct port ports[MAX_PORTS];
static int portsReady = 0;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int logLevel = 0;

static void logLine(const char *fmt, ...)
{
    FILE *f;
    va_list ap;
    if (logLevel == 1)
        f = fopen("commport.log", "a");
    else if (logLevel == 2)
        f = stderr;
    else
        return;
    if (f == NULL)
        return;
    va_start(ap, fmt);
    vfprintf(f, fmt, ap);
    va_end(ap);
    fputc('\n', f);
    if (f == stderr)
        fflush(f);
    else
        fclose(f);
}

static void logBytes(const char *what, int id, const unsigned char *b, int n)
{
    char line[3 * 64 + 8];
    int i, k = 0;
    if (logLevel == 0)
        return;
    for (i = 0; i < n && i < 64; i++)
        k += snprintf(line + k, sizeof(line) - k, "%02X ", b[i]);
    if (n > 64)
        snprintf(line + k, sizeof(line) - k, "...");
    logLine("[%d] %s %d: %s", id, what, n, line);
}

static void throwIO(JNIEnv *env, const char *fmt, ...)
{
    char msg[512];
    va_list ap;
    jclass c;
    va_start(ap, fmt);
    vsnprintf(msg, sizeof(msg), fmt, ap);
    va_end(ap);
    logLine("error: %s", msg);
    c = (*env)->FindClass(env, "java/io/IOException");
    if (c != NULL)
        (*env)->ThrowNew(env, c, msg);
}

static long long nowMs(void)
{
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return (long long) tv.tv_sec * 1000 + tv.tv_usec / 1000;
}

/* Takes a slot for fd and returns its id, or closes fd and returns 0 when all are taken. */
static int addPort(int fd, int kind)
{
    int i, id = 0;
    pthread_mutex_lock(&lock);
    if (!portsReady) {
        for (i = 0; i < MAX_PORTS; i++)
            ports[i].fd = -1;
        portsReady = 1;
    }
    for (i = 1; i < MAX_PORTS; i++) {
        if (ports[i].fd < 0) {
            ports[i].fd = fd;
            ports[i].kind = kind;
            ports[i].timeoutRx = 1000;
            ports[i].timeoutTx = 1000;
            id = i;
            break;
        }
    }
    pthread_mutex_unlock(&lock);
    if (id == 0)
        close(fd);
    return id;
}

static struct port *getPort(int id)
{
    if (!portsReady || id <= 0 || id >= MAX_PORTS || ports[id].fd < 0)
        return NULL;
    return &ports[id];
}

/* Copies a Java string into buf; a null string gives "". */
static void getString(JNIEnv *env, jstring s, char *buf, size_t size)
{
    const char *c;
    buf[0] = 0;
    if (s == NULL)
        return;
    c = (*env)->GetStringUTFChars(env, s, NULL);
    if (c == NULL)
        return;
    snprintf(buf, size, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

JNIEXPORT void JNICALL Java_custom_services_posprinterPortComm_CommonComPort_SetLogType(
        JNIEnv *env, jobject self, jint nLogLevel, jboolean bConsoleLog)
{
    (void) env; (void) self; (void) bConsoleLog;
    logLevel = nLogLevel;
}

/* ---------------------------------------------------------------- USB */

/* Reads the USB product id of /dev/usb/lpN from sysfs into buf; returns 0 when it is unknown. */
static int usbProductId(int n, char *buf, size_t size)
{
    char path[128];
    FILE *f;
    snprintf(path, sizeof(path), "/sys/class/usbmisc/lp%d/device/../idProduct", n);
    f = fopen(path, "r");
    if (f == NULL)
        return 0;
    if (fgets(buf, (int) size, f) == NULL) {
        fclose(f);
        return 0;
    }
    fclose(f);
    buf[strcspn(buf, "\r\n")] = 0;
    return 1;
}

JNIEXPORT jint JNICALL Java_custom_services_posprinterPortComm_CommonComPort_OpenUSBDevice(
        JNIEnv *env, jobject self, jstring productId, jstring addressNumber)
{
    char pid[64], addr[256], path[300], found[16];
    const char *want;
    int fd = -1, n, id;
    (void) self;
    getString(env, productId, pid, sizeof(pid));
    getString(env, addressNumber, addr, sizeof(addr));
    want = pid;
    if (strncasecmp(want, "0x", 2) == 0)
        want += 2;
    if (addr[0] == '/') {
        snprintf(path, sizeof(path), "%s", addr);
        fd = open(path, O_RDWR | O_NOCTTY);
    } else if (addr[0] != 0) {
        snprintf(path, sizeof(path), "/dev/usb/lp%d", atoi(addr));
        fd = open(path, O_RDWR | O_NOCTTY);
    } else {
        snprintf(path, sizeof(path), "/dev/usb/lp*");
        for (n = 0; n < 16 && fd < 0; n++) {
            if (want[0] != 0 && !(usbProductId(n, found, sizeof(found))
                    && strtol(found, NULL, 16) == strtol(want, NULL, 16)))
                continue;
            snprintf(path, sizeof(path), "/dev/usb/lp%d", n);
            fd = open(path, O_RDWR | O_NOCTTY);
        }
    }
    if (fd < 0) {
        throwIO(env, "cannot open USB device %s (PID %s): %s", path, pid, strerror(errno));
        return 0;
    }
    id = addPort(fd, KIND_USB);
    if (id == 0)
        throwIO(env, "too many open ports");
    else
        logLine("[%d] open USB %s", id, path);
    return id;
}

/* ---------------------------------------------------------------- RS232 */

static speed_t baudConstant(int rate)
{
    switch (rate) {
    case 1200: return B1200;
    case 2400: return B2400;
    case 4800: return B4800;
    case 9600: return B9600;
    case 19200: return B19200;
    case 38400: return B38400;
    case 57600: return B57600;
    case 115200: return B115200;
    case 230400: return B230400;
    default: return 0;
    }
}

JNIEXPORT jint JNICALL Java_custom_services_posprinterPortComm_CommonComPort_OpenRS232Device(
        JNIEnv *env, jobject self, jstring portName, jint baudRate, jint flowControl)
{
    char name[256];
    struct termios t;
    speed_t speed;
    int fd, id;
    (void) self;
    getString(env, portName, name, sizeof(name));
    speed = baudConstant(baudRate);
    if (speed == 0) {
        throwIO(env, "unsupported baud rate %d", (int) baudRate);
        return 0;
    }
    fd = open(name, O_RDWR | O_NOCTTY | O_NONBLOCK);
    if (fd < 0) {
        throwIO(env, "cannot open serial device %s: %s", name, strerror(errno));
        return 0;
    }
    if (tcgetattr(fd, &t) != 0) {
        throwIO(env, "%s is not a serial device: %s", name, strerror(errno));
        close(fd);
        return 0;
    }
    cfmakeraw(&t);
    cfsetispeed(&t, speed);
    cfsetospeed(&t, speed);
    t.c_cflag &= ~(CSIZE | PARENB | CSTOPB | CRTSCTS);
    t.c_cflag |= CS8 | CLOCAL | CREAD;
    t.c_iflag &= ~(IXON | IXOFF | IXANY);
    if (flowControl == 1)
        t.c_cflag |= CRTSCTS;
    else if (flowControl == 2)
        t.c_iflag |= IXON | IXOFF;
    t.c_cc[VMIN] = 0;
    t.c_cc[VTIME] = 0;
    if (tcsetattr(fd, TCSANOW, &t) != 0) {
        throwIO(env, "cannot set up serial device %s: %s", name, strerror(errno));
        close(fd);
        return 0;
    }
    id = addPort(fd, KIND_TTY);
    if (id == 0)
        throwIO(env, "too many open ports");
    else
        logLine("[%d] open RS232 %s %d flow %d", id, name, (int) baudRate, (int) flowControl);
    return id;
}

/* ---------------------------------------------------------------- network */

JNIEXPORT jint JNICALL Java_custom_services_posprinterPortComm_CommonComPort_OpenETHERNETDevice(
        JNIEnv *env, jobject self, jstring ip, jint port)
{
    char host[256], service[16];
    struct addrinfo hints, *res, *ai;
    int fd = -1, rc, id, one = 1, err = 0;
    (void) self;
    getString(env, ip, host, sizeof(host));
    snprintf(service, sizeof(service), "%d", (int) port);
    memset(&hints, 0, sizeof(hints));
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    rc = getaddrinfo(host, service, &hints, &res);
    if (rc != 0) {
        throwIO(env, "cannot resolve %s: %s", host, gai_strerror(rc));
        return 0;
    }
    for (ai = res; ai != NULL; ai = ai->ai_next) {
        fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
        if (fd < 0) {
            err = errno;
            continue;
        }
        if (connect(fd, ai->ai_addr, ai->ai_addrlen) == 0)
            break;
        err = errno;
        close(fd);
        fd = -1;
    }
    freeaddrinfo(res);
    if (fd < 0) {
        throwIO(env, "cannot connect to %s port %d: %s", host, (int) port, strerror(err));
        return 0;
    }
    setsockopt(fd, IPPROTO_TCP, TCP_NODELAY, &one, sizeof(one));
    id = addPort(fd, KIND_NET);
    if (id == 0)
        throwIO(env, "too many open ports");
    else
        logLine("[%d] open NET %s %d", id, host, (int) port);
    return id;
}

/* ---------------------------------------------------------------- I/O */

JNIEXPORT void JNICALL Java_custom_services_posprinterPortComm_CommonComPort_CloseDevice(
        JNIEnv *env, jobject self, jint nPortID)
{
    struct port *p;
    (void) env; (void) self;
    pthread_mutex_lock(&lock);
    p = getPort(nPortID);
    if (p != NULL) {
        close(p->fd);
        p->fd = -1;
        logLine("[%d] close", (int) nPortID);
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_custom_services_posprinterPortComm_CommonComPort_ClearPipeTX(
        JNIEnv *env, jobject self, jint nPortID)
{
    struct port *p = getPort(nPortID);
    (void) env; (void) self;
    /* Bytes already handed to a socket or a printer device cannot be taken back. */
    if (p != NULL && p->kind == KIND_TTY)
        tcflush(p->fd, TCOFLUSH);
}

JNIEXPORT void JNICALL Java_custom_services_posprinterPortComm_CommonComPort_ClearPipeRX(
        JNIEnv *env, jobject self, jint nPortID)
{
    struct port *p = getPort(nPortID);
    struct pollfd pfd;
    unsigned char buf[512];
    (void) env; (void) self;
    if (p == NULL)
        return;
    if (p->kind == KIND_TTY)
        tcflush(p->fd, TCIFLUSH);
    pfd.fd = p->fd;
    pfd.events = POLLIN;
    while (poll(&pfd, 1, 0) > 0 && (pfd.revents & POLLIN)) {
        ssize_t n = p->kind == KIND_NET ? recv(p->fd, buf, sizeof(buf), MSG_DONTWAIT)
                                        : read(p->fd, buf, sizeof(buf));
        if (n <= 0)
            break;
        logBytes("discard", nPortID, buf, (int) n);
    }
}

JNIEXPORT jint JNICALL Java_custom_services_posprinterPortComm_CommonComPort_WriteToDevice(
        JNIEnv *env, jobject self, jint nPortID, jbyteArray data)
{
    struct port *p = getPort(nPortID);
    struct pollfd pfd;
    jsize len, done = 0;
    jbyte *b;
    long long end;
    (void) self;
    if (p == NULL) {
        throwIO(env, "port %d is not open", (int) nPortID);
        return 0;
    }
    if (data == NULL)
        return 0;
    len = (*env)->GetArrayLength(env, data);
    b = (*env)->GetByteArrayElements(env, data, NULL);
    if (b == NULL)
        return 0;
    end = nowMs() + p->timeoutTx;
    while (done < len) {
        ssize_t n;
        int left = (int) (end - nowMs());
        pfd.fd = p->fd;
        pfd.events = POLLOUT;
        if (left < 0 || poll(&pfd, 1, left) == 0) {
            throwIO(env, "write timeout on port %d after %d of %d bytes", (int) nPortID, (int) done, (int) len);
            break;
        }
        if (p->kind == KIND_NET)
            n = send(p->fd, b + done, len - done, MSG_NOSIGNAL | MSG_DONTWAIT);
        else
            n = write(p->fd, b + done, len - done);
        if (n < 0 && (errno == EAGAIN || errno == EINTR))
            continue;
        if (n <= 0) {
            throwIO(env, "write error on port %d: %s", (int) nPortID, strerror(errno));
            break;
        }
        done += (jsize) n;
    }
    logBytes("write", nPortID, (unsigned char *) b, (int) done);
    (*env)->ReleaseByteArrayElements(env, data, b, JNI_ABORT);
    return done;
}

JNIEXPORT jintArray JNICALL Java_custom_services_posprinterPortComm_CommonComPort_ReadFromDevice(
        JNIEnv *env, jobject self, jint nPortID, jint nDataLen)
{
    struct port *p = getPort(nPortID);
    struct pollfd pfd;
    unsigned char buf[4096];
    jint vals[4096];
    int want = nDataLen < 0 ? (int) sizeof(buf) : (nDataLen > (int) sizeof(buf) ? (int) sizeof(buf) : nDataLen);
    int got = 0, i;
    long long end;
    jintArray result;
    (void) self;
    if (p == NULL) {
        throwIO(env, "port %d is not open", (int) nPortID);
        return NULL;
    }
    end = nowMs() + p->timeoutRx;
    while (got < want) {
        ssize_t n;
        int left = (int) (end - nowMs());
        /* With nDataLen -1, once something came, a 50 ms pause ends the reply. */
        if (nDataLen < 0 && got > 0)
            left = 50;
        if (left <= 0)
            break;
        pfd.fd = p->fd;
        pfd.events = POLLIN;
        n = poll(&pfd, 1, left);
        if (n < 0 && errno == EINTR)
            continue;
        if (n <= 0)
            break;
        n = read(p->fd, buf + got, want - got);
        if (n < 0 && (errno == EAGAIN || errno == EINTR))
            continue;
        if (n < 0) {
            throwIO(env, "read error on port %d: %s", (int) nPortID, strerror(errno));
            return NULL;
        }
        if (n == 0)   /* the other end closed: return what came */
            break;
        got += (int) n;
    }
    logBytes("read", nPortID, buf, got);
    for (i = 0; i < got; i++)
        vals[i] = buf[i];
    result = (*env)->NewIntArray(env, got);
    if (result != NULL)
        (*env)->SetIntArrayRegion(env, result, 0, got, vals);
    return result;
}

JNIEXPORT void JNICALL Java_custom_services_posprinterPortComm_CommonComPort_SetTimeoutTX(
        JNIEnv *env, jobject self, jint nPortID, jint nTimeout)
{
    struct port *p = getPort(nPortID);
    (void) env; (void) self;
    if (p != NULL)
        p->timeoutTx = nTimeout;
}

JNIEXPORT void JNICALL Java_custom_services_posprinterPortComm_CommonComPort_SetTimeoutRX(
        JNIEnv *env, jobject self, jint nPortID, jint nTimeout)
{
    struct port *p = getPort(nPortID);
    (void) env; (void) self;
    if (p != NULL)
        p->timeoutRx = nTimeout;
}
