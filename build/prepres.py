"""Readies the libraries' res/ folders for Debian's aapt2 (Android 10's), which the build links them with.
It knows neither <macro> nor the merging of one declare-styleable across libraries that newer tools do:
macros are written out where they are used, and a styleable that several libraries declare keeps one
declaration holding all their attributes. Configurations for APIs past Android 10 are left out, and a
styleable's framework attribute that Android 10 lacks (android:lStar) becomes a local attribute of the
same R field name.  Usage: prepres.py OUT_DIR FRAMEWORK_RES_APK LIB_DIR...  (each LIB_DIR holds res/)"""
import os, re, shutil, subprocess, sys
out, framework, libs = sys.argv[1], sys.argv[2], sys.argv[3:]
dump = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True).stdout
FRAMEWORK_ATTRS = set(re.findall(r'android:attr/(\w+):', dump))
MACRO = re.compile(r'\s*<macro name="([^"]+)">(.*?)</macro>', re.S)
STYLEABLE = re.compile(r'<declare-styleable name="([^"]+)"\s*>(.*?)</declare-styleable>', re.S)
ATTR = re.compile(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', re.S)
NEWER = re.compile(r'-v(3\d|[4-9]\d)\b')  # configurations of APIs past Android 10
macros, first = {}, {}  # styleable name -> (values file, attrs in order)
texts = {}
for lib in libs:
    src, dst = os.path.join(lib, 'res'), os.path.join(out, os.path.basename(lib), 'res')
    if not os.path.isdir(src) or not os.listdir(src):
        continue
    shutil.copytree(src, dst, dirs_exist_ok=True,
                    ignore=lambda d, names: [n for n in names if NEWER.search(n)])
    for root, _, files in os.walk(dst):
        for f in files:
            if f.endswith('.xml'):
                p = os.path.join(root, f)
                texts[p] = open(p, encoding='utf-8').read()
for p, s in texts.items():
    for m in MACRO.finditer(s):
        macros[m.group(1)] = m.group(2).strip()
    texts[p] = MACRO.sub('', s)
def name_of(a):
    return re.search(r'name="([^"]+)"', a).group(1)
for p in sorted(texts):
    s = texts[p]
    if '/values' in p.replace(os.sep, '/') and '<declare-styleable' in s:
        def fold(m):
            name, attrs = m.group(1), ATTR.findall(m.group(2))
            if name not in first:
                first[name] = (p, attrs)
                return m.group(0)
            known = {name_of(a) for a in first[name][1]}
            first[name][1].extend(a for a in attrs if name_of(a) not in known)
            return ''
        texts[p] = STYLEABLE.sub(fold, s)
for name, (p, attrs) in first.items():
    texts[p] = re.sub(r'<declare-styleable name="%s"\s*>.*?</declare-styleable>' % re.escape(name),
                      lambda m: '<declare-styleable name="%s">%s</declare-styleable>' % (name, ''.join(attrs)),
                      texts[p], count=1, flags=re.S)
for p, s in texts.items():
    s = re.sub(r'<attr name="android:(\w+)"\s*/>', lambda m: m.group(0) if m.group(1) in FRAMEWORK_ATTRS
               else '<attr name="android_%s" format="float"/>' % m.group(1), s)
    for _ in range(5):
        s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], s)
    open(p, 'w', encoding='utf-8').write(s)
