/*
 * native-lib: the app's own JNI library. WaveUtils.getWaveSample reads an audio file's loudness;
 * PostEditMusicActivity's start, changeMode, pause, resume and stop put a voice effect on a
 * recording, mix it with a background track, and play the mix or save it as an MP3. The audio
 * work (decoding, effects, mixing, MP3) is handed to the host's ffmpeg. There is no audio device
 * here: playing reads the mix in real time and lets it go unheard.
 */
#define _GNU_SOURCE
#include <jni.h>

#include <errno.h>
#include <fcntl.h>
#include <math.h>
#include <pthread.h>
#include <signal.h>
#include <spawn.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/wait.h>
#include <time.h>
#include <unistd.h>

extern char **environ;

/* Decoded audio: 16 kHz mono 16-bit, as AudioRecorder records. */
#define RATE 16000
/* Samples in 100 ms, the span of one wave level. */
#define LEVEL_SAMPLES (RATE / 10)

/* Voice effects by mode, as VoiceEffectAdapter lists them: 0 none, then Ghost, Monster, Elf,
 * Celebrity, Kid and Robot. */
static const char *const EFFECTS[] = {
        "anull",
        "rubberband=pitch=0.8,aecho=0.8:0.7:90|180:0.5|0.3,tremolo=f=5:d=0.4",
        "rubberband=pitch=0.6",
        "rubberband=pitch=1.7,aphaser",
        "rubberband=pitch=1.25,chorus=0.6:0.9:50|60:0.4|0.32:0.25|0.4:2|1.3",
        "rubberband=pitch=1.4",
        "afftfilt=real='hypot(re,im)*sin(0)':imag='hypot(re,im)*cos(0)':win_size=512:overlap=0.75",
};

/* Requests to the playback under way, from pause, resume, stop and changeMode. */
static pthread_mutex_t sLock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t sChanged = PTHREAD_COND_INITIALIZER;
static int sWantPause;
static int sWantStop;
static int sWantMode = -1;

/*
 * Starts ffmpeg with args (after the program name). With out set, its stdout is a pipe whose
 * read end goes there; otherwise stdout goes nowhere. Returns the pid, or -1.
 */
static pid_t spawn_ffmpeg(const char **args, int *out) {
    const char *argv[48];
    int argc = 0;
    argv[argc++] = "ffmpeg";
    argv[argc++] = "-nostdin";
    argv[argc++] = "-v";
    argv[argc++] = "error";
    while (*args != NULL) {
        argv[argc++] = *args++;
    }
    argv[argc] = NULL;

    int fds[2] = {-1, -1};
    /* close-on-exec, so no other child holds the pipe open */
    if (out != NULL && pipe2(fds, O_CLOEXEC) != 0) {
        return -1;
    }
    posix_spawn_file_actions_t actions;
    posix_spawn_file_actions_init(&actions);
    posix_spawn_file_actions_addopen(&actions, 0, "/dev/null", O_RDONLY, 0);
    if (out != NULL) {
        posix_spawn_file_actions_adddup2(&actions, fds[1], 1);
        posix_spawn_file_actions_addclose(&actions, fds[0]);
        posix_spawn_file_actions_addclose(&actions, fds[1]);
    } else {
        posix_spawn_file_actions_addopen(&actions, 1, "/dev/null", O_WRONLY, 0);
    }
    posix_spawn_file_actions_addopen(&actions, 2, "/dev/null", O_WRONLY, 0);
    pid_t pid;
    int failed = posix_spawnp(&pid, "ffmpeg", &actions, NULL, (char *const *) argv, environ);
    posix_spawn_file_actions_destroy(&actions);
    if (out != NULL) {
        close(fds[1]);
        if (failed) {
            close(fds[0]);
        } else {
            *out = fds[0];
        }
    }
    return failed ? -1 : pid;
}

/* Reads up to size bytes, fewer only at the end of the stream. */
static ssize_t read_full(int fd, char *buffer, size_t size) {
    size_t done = 0;
    while (done < size) {
        ssize_t n = read(fd, buffer + done, size - done);
        if (n < 0 && errno == EINTR) {
            continue;
        }
        if (n <= 0) {
            break;
        }
        done += n;
    }
    return (ssize_t) done;
}

/* Root-mean-square level in decibels, as AudioRecorder reports it: 0 for silence, about 90 at full scale. */
static int level(const short *samples, int count) {
    double sum = 0;
    for (int i = 0; i < count; i++) {
        sum += (double) samples[i] * samples[i];
    }
    double rms = sqrt(sum / count);
    return rms < 1 ? 0 : (int) lround(20 * log10(rms));
}

JNIEXPORT jintArray JNICALL
Java_com_talvevio_vting_ui_posts_helper_WaveUtils_getWaveSample(JNIEnv *env, jclass type,
                                                                jstring absolutePath) {
    const char *path = (*env)->GetStringUTFChars(env, absolutePath, NULL);
    const char *args[] = {"-i", path, "-f", "s16le", "-ac", "1", "-ar", "16000", "-", NULL};
    int fd;
    pid_t pid = spawn_ffmpeg(args, &fd);
    (*env)->ReleaseStringUTFChars(env, absolutePath, path);

    jint *levels = NULL;
    jsize count = 0;
    if (pid > 0) {
        short samples[LEVEL_SAMPLES];
        ssize_t n;
        /* one level per 100 ms; a shorter last piece gets its own */
        while ((n = read_full(fd, (char *) samples, sizeof(samples))) >= 2) {
            jint *grown = realloc(levels, (count + 1) * sizeof(jint));
            if (grown == NULL) {
                break;
            }
            levels = grown;
            levels[count++] = level(samples, (int) (n / 2));
        }
        close(fd);
        int status;
        waitpid(pid, &status, 0);
        if (!WIFEXITED(status) || WEXITSTATUS(status) != 0) {
            count = 0;
        }
    }
    jintArray result = (*env)->NewIntArray(env, count);
    if (result != NULL && count > 0) {
        (*env)->SetIntArrayRegion(env, result, 0, count, levels);
    }
    free(levels);
    return result;
}

/*
 * The mix as ffmpeg arguments: the voice with the effect of mode, delayed by offset ms against
 * the background track when there is one, then output (NULL-ended, after the mix's own).
 */
static void mix_args(const char **args, char *graph, size_t graph_size, const char *sound,
                     const char *bgm, long long offset, int mode, const char **output) {
    int argc = 0;
    if (mode < 0 || mode >= (int) (sizeof(EFFECTS) / sizeof(EFFECTS[0]))) {
        mode = 0;
    }
    args[argc++] = "-i";
    args[argc++] = sound;
    if (bgm[0] != '\0') {
        args[argc++] = "-i";
        args[argc++] = bgm;
        snprintf(graph, graph_size,
                 "[0:a]aformat=channel_layouts=mono,aresample=44100,%s,adelay=%lld:all=1[v];"
                 "[1:a]aformat=channel_layouts=mono,aresample=44100[b];"
                 "[v][b]amix=inputs=2:duration=longest[out]",
                 EFFECTS[mode], offset < 0 ? 0 : offset);
    } else {
        snprintf(graph, graph_size, "[0:a]aformat=channel_layouts=mono,aresample=44100,%s[out]",
                 EFFECTS[mode]);
    }
    args[argc++] = "-filter_complex";
    args[argc++] = graph;
    args[argc++] = "-map";
    args[argc++] = "[out]";
    while (*output != NULL) {
        args[argc++] = *output++;
    }
    args[argc] = NULL;
}

static void call(JNIEnv *env, jobject thiz, const char *method) {
    jclass type = (*env)->GetObjectClass(env, thiz);
    jmethodID id = (*env)->GetMethodID(env, type, method, "()V");
    if (id != NULL) {
        (*env)->CallVoidMethod(env, thiz, id);
    }
    (*env)->DeleteLocalRef(env, type);
}

static void end_child(pid_t pid, int fd) {
    kill(pid, SIGTERM);
    close(fd);
    waitpid(pid, NULL, 0);
}

static double now_seconds(void) {
    struct timespec now;
    clock_gettime(CLOCK_REALTIME, &now);
    return now.tv_sec + now.tv_nsec / 1e9;
}

/* Waits on sChanged (sLock held) until the given CLOCK_REALTIME time or a request. */
static void wait_until(double when) {
    struct timespec until;
    until.tv_sec = (time_t) when;
    until.tv_nsec = (long) ((when - (double) until.tv_sec) * 1e9);
    pthread_cond_timedwait(&sChanged, &sLock, &until);
}

/* Starts ffmpeg decoding the mix from played samples on, 16 kHz mono 16-bit to the pipe at fd. */
static pid_t spawn_mix_from(long long played, const char *sound, const char *bgm, long long offset,
                            int mode, int *fd) {
    const char *args[24];
    char graph[1024];
    char position[32];
    const char *output[] = {"-ss", position, "-f", "s16le", "-ac", "1", "-ar", "16000", "-", NULL};
    snprintf(position, sizeof(position), "%.3f", (double) played / RATE);
    mix_args(args, graph, sizeof(graph), sound, bgm, offset, mode, output);
    return spawn_ffmpeg(args, fd);
}

/* Plays the mix in real time, from the start, until its end or stop(). */
static void play(JNIEnv *env, jobject thiz, const char *sound, const char *bgm, long long offset,
                 int mode) {
    long long played = 0;
    int paused = 0;
    int restart = 0;
    int fd;

    pthread_mutex_lock(&sLock);
    sWantPause = 0;
    sWantStop = 0;
    sWantMode = -1;
    pthread_mutex_unlock(&sLock);

    pid_t pid = spawn_mix_from(0, sound, bgm, offset, mode, &fd);
    if (pid < 0) {
        call(env, thiz, "onMusicError");
        return;
    }
    call(env, thiz, "onMusicStarted");
    double started = now_seconds();
    short samples[LEVEL_SAMPLES];
    for (;;) {
        pthread_mutex_lock(&sLock);
        if (sWantStop) {
            pthread_mutex_unlock(&sLock);
            break;
        }
        /* kept until playing goes on, when it arrives while paused */
        if (sWantMode >= 0 && sWantMode != mode) {
            mode = sWantMode;
            restart = 1;
        }
        sWantMode = -1;
        int toggled = sWantPause != paused;
        paused = sWantPause;
        if (paused && !toggled) {
            wait_until(now_seconds() + 0.1);
            pthread_mutex_unlock(&sLock);
            continue;
        }
        pthread_mutex_unlock(&sLock);

        if (toggled) {
            call(env, thiz, paused ? "onMusicPaused" : "onMusicResumed");
            started = now_seconds() - (double) played / RATE;
            continue;
        }
        if (restart) {
            /* the new effect takes over where the old one was */
            restart = 0;
            end_child(pid, fd);
            pid = spawn_mix_from(played, sound, bgm, offset, mode, &fd);
            if (pid < 0) {
                call(env, thiz, "onMusicError");
                return;
            }
            continue;
        }
        ssize_t n = read_full(fd, (char *) samples, sizeof(samples));
        if (n < 2) {
            break;
        }
        played += n / 2;
        /* held to the clock: the chunk "sounds" until its time is up */
        pthread_mutex_lock(&sLock);
        double due = started + (double) played / RATE;
        while (!sWantStop && sWantPause == paused && sWantMode < 0 && now_seconds() < due) {
            wait_until(due);
        }
        pthread_mutex_unlock(&sLock);
    }
    end_child(pid, fd);
    call(env, thiz, "onMusicStopped");
}

/* Writes the mix to outputPath as an MP3. */
static void save(JNIEnv *env, jobject thiz, const char *sound, const char *bgm, long long offset,
                 int mode, const char *outputPath) {
    const char *args[24];
    char graph[1024];
    const char *output[] = {"-ac", "1", "-ar", "44100", "-c:a", "libmp3lame", "-b:a", "64k",
                            "-y", outputPath, NULL};
    mix_args(args, graph, sizeof(graph), sound, bgm, offset, mode, output);
    pid_t pid = spawn_ffmpeg(args, NULL);
    int status = -1;
    if (pid > 0) {
        waitpid(pid, &status, 0);
    }
    struct stat written;
    if (pid > 0 && WIFEXITED(status) && WEXITSTATUS(status) == 0 && stat(outputPath, &written) == 0) {
        call(env, thiz, "onSaveSuccess");
    } else {
        call(env, thiz, "onMusicError");
    }
}

JNIEXPORT void JNICALL
Java_com_talvevio_vting_ui_posts_view_PostEditMusicActivity_start(JNIEnv *env, jobject thiz,
                                                                  jstring soundFile, jstring bgmPath,
                                                                  jstring outputPath, jlong offset,
                                                                  jint mode) {
    const char *sound = (*env)->GetStringUTFChars(env, soundFile, NULL);
    const char *bgm = bgmPath == NULL ? "" : (*env)->GetStringUTFChars(env, bgmPath, NULL);
    const char *output = (*env)->GetStringUTFChars(env, outputPath, NULL);
    if (output[0] == '\0') {
        play(env, thiz, sound, bgm, offset, mode);
    } else {
        save(env, thiz, sound, bgm, offset, mode, output);
    }
    (*env)->ReleaseStringUTFChars(env, outputPath, output);
    if (bgmPath != NULL) {
        (*env)->ReleaseStringUTFChars(env, bgmPath, bgm);
    }
    (*env)->ReleaseStringUTFChars(env, soundFile, sound);
}

static void request(int *what, int value) {
    pthread_mutex_lock(&sLock);
    *what = value;
    pthread_cond_broadcast(&sChanged);
    pthread_mutex_unlock(&sLock);
}

JNIEXPORT void JNICALL
Java_com_talvevio_vting_ui_posts_view_PostEditMusicActivity_changeMode(JNIEnv *env, jobject thiz,
                                                                       jint position) {
    request(&sWantMode, position);
}

JNIEXPORT void JNICALL
Java_com_talvevio_vting_ui_posts_view_PostEditMusicActivity_pause(JNIEnv *env, jobject thiz) {
    request(&sWantPause, 1);
}

JNIEXPORT void JNICALL
Java_com_talvevio_vting_ui_posts_view_PostEditMusicActivity_resume(JNIEnv *env, jobject thiz) {
    request(&sWantPause, 0);
}

JNIEXPORT void JNICALL
Java_com_talvevio_vting_ui_posts_view_PostEditMusicActivity_stop(JNIEnv *env, jobject thiz) {
    request(&sWantStop, 1);
}
