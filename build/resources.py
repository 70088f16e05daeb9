#!/usr/bin/env python3
"""The build's resource step, run by Maven in generate-sources.

Unpacks the libraries' AARs (their classes onto the class paths), makes their values readable
by Debian's aapt v1, runs aapt once over the app's and the libraries' resources (giving R.java
and the resource apk Robolectric loads), gives each library package an R that reads the app's,
and lays the Kotlin files that are in the build where the Kotlin compiler picks them up.
Usage: resources.py BASEDIR TARGETDIR APP_PACKAGE
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base, target, app = sys.argv[1:4]
aars = os.path.join(target, "aar")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(aar_file, classes_dir):
    name = os.path.splitext(os.path.basename(aar_file))[0]
    out = os.path.join(aars, name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar_file) as z:
            z.extractall(out)
        patch_res(out)
    jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar"))
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for member in z.namelist():
                    if (not member.startswith("META-INF/") or member.startswith("META-INF/services")
                            or member.endswith(".kotlin_module")):
                        z.extract(member, classes_dir)
    return out


def patch_res(out):
    """aapt v1 reads neither API 31+ framework names nor some newer values syntax."""
    res = os.path.join(out, "res")
    if not os.path.isdir(res):
        return
    for folder in glob.glob(os.path.join(res, "*")):
        m = re.search(r"-v(\d+)", os.path.basename(folder))
        if m and int(m.group(1)) >= 31:
            shutil.rmtree(folder)
    for xml in glob.glob(os.path.join(res, "values*", "*.xml")):
        with open(xml, encoding="utf-8") as f:
            text = f.read()
        text = re.sub(r"<id name=", '<item type="id" name=', text)
        text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
        text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", text)
        text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                      r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
        with open(xml, "w", encoding="utf-8") as f:
            f.write(text)
    ids = set()
    rtxt = os.path.join(out, "R.txt")
    if os.path.isfile(rtxt):
        with open(rtxt) as f:
            ids = {l.split()[2] for l in f if l.startswith("int id ")}
    if ids:
        os.makedirs(os.path.join(res, "values"), exist_ok=True)
        with open(os.path.join(res, "values", "zz_ids.xml"), "w") as f:
            f.write("<resources>\n" + "".join('<item type="id" name="%s"/>\n' % i for i in sorted(ids))
                    + "</resources>\n")


def package_of(out):
    manifest = os.path.join(out, "AndroidManifest.xml")
    if os.path.isfile(manifest):
        with open(manifest, encoding="utf-8") as f:
            m = re.search(r'package="([^"]+)"', f.read())
            if m:
                return m.group(1)
    return None


os.makedirs(aars, exist_ok=True)
os.makedirs(os.path.join(target, "kotlin-src"), exist_ok=True)
classes = os.path.join(target, "aar-classes", "main")
test_classes = os.path.join(target, "aar-classes", "test")
main_aars = sorted(glob.glob(os.path.join(target, "aars", "main", "*.aar")))
main_names = {os.path.basename(a) for a in main_aars}
libraries = [unpack(a, classes) for a in main_aars]
for a in sorted(glob.glob(os.path.join(target, "aars", "all", "*.aar"))):
    if os.path.basename(a) not in main_names:
        unpack(a, test_classes)

shutil.copytree(classes, os.path.join(target, "classes"), dirs_exist_ok=True)
shutil.copytree(test_classes, os.path.join(target, "test-classes"), dirs_exist_ok=True)

# aapt: the app's resources first, so that they win over the libraries'.
gen = os.path.join(target, "generated-sources", "r")
new = gen + ".new"
shutil.rmtree(new, ignore_errors=True)
os.makedirs(new)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
       "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
       "-S", os.path.join(base, "src/main/res")]
for lib in libraries:
    if os.path.isdir(os.path.join(lib, "res")):
        cmd += ["-S", os.path.join(lib, "res")]
if os.path.isdir(os.path.join(base, "src/main/assets")):
    cmd += ["-A", os.path.join(base, "src/main/assets")]
cmd += ["-I", FRAMEWORK, "-J", new, "-F", os.path.join(target, "resources.ap_"),
        "--output-text-symbols", target]
subprocess.run(cmd, check=True)
shutil.rmtree(gen, ignore_errors=True)
os.rename(new, gen)

# The app's R: nested classes open, so that each library's R can extend them.
r_java = os.path.join(gen, *app.split("."), "R.java")
with open(r_java, encoding="utf-8") as f:
    text = f.read()
with open(r_java, "w", encoding="utf-8") as f:
    f.write(text.replace("public static final class", "public static class"))
types = re.findall(r"public static final class (\w+)", text)
for pkg in sorted({package_of(lib) for lib in libraries} - {None, app}):
    folder = os.path.join(gen, *pkg.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % pkg)
        for t in types:
            f.write("    public static class %s extends %s.R.%s {}\n" % (t, app, t))
        f.write("}\n")

# Kotlin sources in the build: every .kt file not on pom.xml's exclude list.
with open(os.path.join(base, "pom.xml"), encoding="utf-8") as f:
    excluded = set(re.findall(r"<exclude>([^<]+\.kt)</exclude>", f.read()))
kotlin = os.path.join(target, "kotlin-src")
shutil.rmtree(kotlin, ignore_errors=True)
os.makedirs(kotlin)
for root in ("src/main/java", "stubs"):
    for kt in glob.glob(os.path.join(base, root, "**", "*.kt"), recursive=True):
        rel = os.path.relpath(kt, os.path.join(base, root))
        if rel not in excluded:
            os.makedirs(os.path.dirname(os.path.join(kotlin, rel)), exist_ok=True)
            shutil.copy(kt, os.path.join(kotlin, rel))
