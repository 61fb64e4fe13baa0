"""Build step run by Maven (generate-sources): puts the AARs' classes on the class path, compiles
src/main/res with the AARs' resources through Debian's aapt into target/resources.ap_ and R.java for
the app and every library package, and points Robolectric at that package, the manifest and assets.
"""
import os, re, shutil, subprocess, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    return re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)


def fix_layout(text):
    """An "@id/x" that comes before the "@+id/x" declaring it becomes "@+id/x"."""
    declared = set()
    def ref(m):
        plus, name = m.group(1), m.group(2)
        if name in declared:
            return m.group(0)
        declared.add(name)
        return '"@+id/%s"' % name
    return re.sub(r'"@(\+?)id/([^"]+)"', ref, text)


def unpack_aars():
    """Unpacks each AAR once: classes into target/classes, res (rewritten for aapt) into target/aar/NAME."""
    aars = sorted(f for f in os.listdir(os.path.join(T, 'aar')) if f.endswith('.aar'))
    libs = []
    for aar in aars:
        d = os.path.join(T, 'aar', aar[:-4])
        if not os.path.exists(os.path.join(d, '.unpacked')):
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(T, 'aar', aar)) as z:
                z.extractall(d)
            jars = ['classes.jar']
            if os.path.isdir(os.path.join(d, 'libs')):
                jars += ['libs/' + j for j in os.listdir(os.path.join(d, 'libs')) if j.endswith('.jar')]
            for jar in jars:
                if os.path.exists(os.path.join(d, jar)):
                    with zipfile.ZipFile(os.path.join(d, jar)) as z:
                        for n in z.namelist():
                            if n.endswith('.kotlin_module') or n.endswith('.class') and not n.startswith('META-INF/'):
                                z.extract(n, os.path.join(T, 'classes'))
            res = os.path.join(d, 'res')
            if os.path.isdir(res):
                macros = {}
                for folder in os.listdir(res):
                    for f in os.listdir(os.path.join(res, folder)):
                        if folder.startswith('values') and f.endswith('.xml'):
                            text = open(os.path.join(res, folder, f), encoding='utf-8').read()
                            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
                for folder in os.listdir(res):
                    m = re.search(r'-v(\d+)$', folder)
                    if m and int(m.group(1)) >= 31:
                        shutil.rmtree(os.path.join(res, folder))
                        continue
                    for f in os.listdir(os.path.join(res, folder)):
                        p = os.path.join(res, folder, f)
                        if not f.endswith('.xml'):
                            continue
                        text = open(p, encoding='utf-8').read()
                        fixed = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
                        fixed = fix_values(fixed) if folder.startswith('values') else \
                            fix_layout(fixed) if folder.startswith('layout') else fixed
                        if fixed != text:
                            open(p, 'w', encoding='utf-8').write(fixed)
            open(os.path.join(d, '.unpacked'), 'w').close()
        manifest = open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        libs.append((package, os.path.join(d, 'res')))
    return libs


def aapt(libs):
    gen = os.path.join(T, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = sorted({p for p, _ in libs})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', os.path.join(ROOT, 'src/main/res')]
    for _, res in libs:
        if os.path.isdir(res) and os.listdir(res):
            cmd += ['-S', res]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]  # Robolectric reads assets from the package
    cmd += ['--extra-packages', ':'.join(packages), '-J', gen, '-F', os.path.join(T, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    for folder, _, files in os.walk(gen):
        if 'R.java' in files:
            add_lstar(os.path.join(folder, 'R.java'))


LSTAR = 0x01010647  # android:attr/lStar (API 31), which the API 29 framework-res lacks


def add_lstar(path):
    """Puts android:lStar back into ColorStateListItem: androidx.core reads ColorStateListItem_android_lStar."""
    text = open(path, encoding='utf-8').read()
    m = re.search(r'int\[\] ColorStateListItem = \{([^}]*)\}', text)
    if not m or 'ColorStateListItem_android_lStar' in text:
        return
    ids = [int(x, 16) for x in re.findall(r'0x[0-9a-f]+', m.group(1))]
    pos = sum(1 for i in ids if i < LSTAR)
    ids.insert(pos, LSTAR)
    text = text[:m.start(1)] + ', '.join('0x%08x' % i for i in ids) + text[m.end(1):]
    text = re.sub(r'(int ColorStateListItem_\w+ = )(\d+);',
                  lambda f: f.group(1) + str(int(f.group(2)) + (int(f.group(2)) >= pos)) + ';', text)
    text = text.replace('int ColorStateListItem_alpha =',
                        'int ColorStateListItem_android_lStar = %d;\n        public static final int ColorStateListItem_alpha =' % pos, 1)
    open(path, 'w', encoding='utf-8').write(text)


def robolectric_config():
    d = os.path.join(T, 'test-classes/com/android/tools')
    os.makedirs(d, exist_ok=True)
    manifest = open(os.path.join(ROOT, 'src/main/AndroidManifest.xml'), encoding='utf-8').read()
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
        f.write('android_merged_assets=%s\n' % os.path.join(ROOT, 'src/main/assets'))
        f.write('android_custom_package=%s\n' % re.search(r'package="([^"]+)"', manifest).group(1))


if __name__ == '__main__':
    aapt(unpack_aars())
    robolectric_config()
