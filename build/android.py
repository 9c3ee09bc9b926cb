"""The Android half of the Maven build (generate-sources): what the Android Gradle plugin would do.

Usage: android.py PROJECT_DIR FRAMEWORK_RES_APK
- unpacks each AAR that maven-dependency-plugin copied to target/aar: its classes.jar and libs/*.jar
  go into target/classes, so that they are on the compile and test class paths;
- links the libraries' res/ with src/main/res through Debian's aapt2 against Android 10's
  framework-res.apk (build/prepres.py readies the libraries' resources for that aapt2);
- writes R.java for App 2 (us.zoom.videomeetings), App 1 (cn.priridex.BVUltra,
  meeting.confcloud.cn.bizaudiosdk) and each library, all with the same ids;
- writes one resource APK a manifest (App 2, App 1) and the test_config.properties through which
  Robolectric finds it (App 2's is the default one, App 1's is read by its own test runner).
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base, framework = sys.argv[1], sys.argv[2]
target = os.path.join(base, 'target')
aars, unpacked = os.path.join(target, 'aar'), os.path.join(target, 'aar-unpacked')
classes, gen = os.path.join(target, 'classes'), os.path.join(target, 'generated-sources', 'r')
work = os.path.join(target, 'aapt')
APPS = [  # (name, manifest, the package of the R class the code imports)
    ('app2', 'src/main/manifests/app2/AndroidManifest.xml', 'us.zoom.videomeetings'),
    ('app1', 'src/main/manifests/app1/AndroidManifest.xml', 'cn.priridex.BVUltra'),
]
EXTRA_R = ['cn.priridex.BVUltra', 'meeting.confcloud.cn.bizaudiosdk']


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit('%s failed:\n%s%s' % (' '.join(cmd[:2]), r.stdout, r.stderr))


for d in (unpacked, gen, work):
    shutil.rmtree(d, ignore_errors=True)
os.makedirs(classes, exist_ok=True)
packages, libs = [], []
for aar in sorted(glob.glob(os.path.join(aars, '*.aar'))):
    out = os.path.join(unpacked, os.path.basename(aar)[:-4])
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')
                                       or n.endswith('.kotlin_module') or '/services/' in n])
    package = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read()).group(1)
    if os.path.isdir(os.path.join(out, 'res')) and os.listdir(os.path.join(out, 'res')):
        libs.append(out)
        packages.append(package)

# Libraries' resources, readied for Android 10's aapt2, then compiled one library a file.
prepared = os.path.join(work, 'libs')
run(sys.executable, os.path.join(base, 'build', 'prepres.py'), prepared, framework, *libs)
flats = []
for lib in sorted(os.listdir(prepared)):
    flats.append(os.path.join(work, lib + '.zip'))
    run('aapt2', 'compile', '--dir', os.path.join(prepared, lib, 'res'), '-o', flats[-1])
app_res = os.path.join(base, 'src', 'main', 'res')
if os.path.isdir(app_res):
    flats.append(os.path.join(work, 'app.zip'))  # last: the app's own resources win
    run('aapt2', 'compile', '--dir', app_res, '-o', flats[-1])

ids = os.path.join(work, 'ids.txt')
overlays = flats[:1] + [a for f in flats[1:] for a in ('-R', f)]  # later ones win
for i, (name, manifest, package) in enumerate(APPS):
    apk = os.path.join(target, name + '.apk')
    cmd = ['aapt2', 'link', '-o', apk, '-I', framework, '--manifest', os.path.join(base, manifest),
           '--auto-add-overlay', '--no-version-vectors'] + overlays
    if i == 0:
        extra = [p for p in EXTRA_R + packages if p != package]
        cmd += ['--java', gen, '--extra-packages', ':'.join(sorted(set(extra))), '--emit-ids', ids]
    else:  # the ids file names the first app's package; this app keeps the same ids under its own
        own = os.path.join(work, name + '-ids.txt')
        with open(ids) as f, open(own, 'w') as out:
            out.write(f.read().replace(APPS[0][2] + ':', package + ':'))
        cmd += ['--stable-ids', own]
    run(*cmd)
    config = os.path.join(target, 'test-classes', *(['com', 'android', 'tools'] if i == 0 else [name]))
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (os.path.join(base, manifest), apk, package))
