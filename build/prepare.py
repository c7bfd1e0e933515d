#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml).

1. The classes of each .aar (target/aar-files, from maven-dependency-plugin) go into target/classes,
   so that kotlinc, javac and the tests see them.
2. Debian's aapt compiles the app's resources (src/main) together with the libraries' resources into
   target/app-res.apk, which Robolectric loads, and writes R.java for the app's package, for every other R
   package that the sources import and for each library that has resources.
3. The sources, less the files named in build/not-yet-built.txt, are copied to target/included-src,
   which is what the compilers read.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aars")
CLASSES = os.path.join(TARGET, "classes")
SRC = os.path.join(ROOT, "src", "main", "java")
INCLUDED = os.path.join(TARGET, "included-src")
GEN_R = os.path.join(TARGET, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
EXCLUDED_LIST = os.path.join(ROOT, "build", "not-yet-built.txt")

# Attributes and elements of newer API levels than the framework that aapt is given (API 29).
UNREADABLE = re.compile(r'android:lStar|<macro\b|android:(?:fontVariationSettings|ttcIndex|'
                        r'windowLayoutInDisplayCutoutMode|forceDarkAllowed|accessibilityPaneTitle|windowSplashScreen\w*)')


def base_name(aar):
    """appcompat-1.7.1.aar -> appcompat; ui-unit-android-1.11.2.aar -> ui-unit."""
    name = re.sub(r"-\d[\w.-]*\.aar$", "", aar)
    return re.sub(r"-android$", "", name)


def unpack_aars():
    """The app's .aar files, and those that only the tests use (androidx.test) where the app has no
    other version of them."""
    files = os.path.join(TARGET, "aar-files")
    test_files = os.path.join(TARGET, "aar-files-test")
    app = sorted(os.listdir(files))
    bases = {base_name(a) for a in app}
    chosen = [os.path.join(files, a) for a in app]
    if os.path.isdir(test_files):
        chosen += [os.path.join(test_files, a) for a in sorted(os.listdir(test_files))
                   if a not in app and base_name(a) not in bases]
    for aar in chosen:
        folder = os.path.join(AARS, os.path.basename(aar)[:-4])
        if not os.path.isdir(folder):
            with zipfile.ZipFile(aar) as z:
                z.extractall(folder)
        if aar.startswith(test_files):
            open(os.path.join(folder, ".test-only"), "w").close()


def unpack_classes():
    for name in sorted(os.listdir(AARS)):
        folder = os.path.join(AARS, name)
        stamp = os.path.join(folder, ".classes-unpacked")
        if os.path.exists(stamp):
            continue
        jars = [os.path.join(folder, "classes.jar")]
        libs = os.path.join(folder, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for entry in z.namelist():
                        # .kotlin_module files tell kotlinc where the top-level functions are.
                        if (entry.endswith(".class") and not entry.startswith("META-INF/")
                                or entry.endswith(".kotlin_module")):
                            z.extract(entry, CLASSES)
        open(stamp, "w").close()


def manifest_package(path):
    with open(path, encoding="utf-8") as f:
        m = re.search(r'package="([^"]+)"', f.read())
    return m.group(1) if m else None


def library_resources():
    """Each library with resources: (package, res folder with unreadable lines left out)."""
    out = []
    for name in sorted(os.listdir(AARS)):
        res = os.path.join(AARS, name, "res")
        manifest = os.path.join(AARS, name, "AndroidManifest.xml")
        if (not os.path.isdir(res) or not os.path.exists(manifest) or not any(os.scandir(res))
                or os.path.exists(os.path.join(AARS, name, ".test-only"))):
            continue
        clean = os.path.join(TARGET, "aar-res", name)
        if not os.path.isdir(clean):
            for folder, _, files in os.walk(res):
                # Resources for API 30 and later name attributes that this framework (API 29) lacks.
                if re.search(r"-v3\d", os.path.basename(folder)):
                    continue
                dest = os.path.join(clean, os.path.relpath(folder, res))
                os.makedirs(dest, exist_ok=True)
                for f in files:
                    src = os.path.join(folder, f)
                    if f.endswith(".xml"):
                        with open(src, encoding="utf-8") as fh:
                            text = fh.read()
                        text = "\n".join(l for l in text.split("\n") if not UNREADABLE.search(l))
                        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
                        text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
                        text = text.replace('"@id/', '"@+id/')
                        with open(os.path.join(dest, f), "w", encoding="utf-8") as fh:
                            fh.write(text)
                    else:
                        shutil.copy(src, dest)
        out.append((manifest_package(manifest), clean))
    return out


def imported_r_packages():
    found = set()
    pattern = re.compile(r'^import ([a-z][\w.]*)\.R(?:\.\w+)?$|\b([a-z][a-z0-9]*(?:\.[a-z][\w]*)+)\.R\.[a-z]+\.\w+', re.M)
    for folder, _, files in os.walk(SRC):
        for f in files:
            if f.endswith((".kt", ".java")) and not f.startswith("R$"):
                with open(os.path.join(folder, f), encoding="utf-8", errors="replace") as fh:
                    for m in pattern.finditer(fh.read()):
                        found.add(m.group(1) or m.group(2))
    return found


def app_resources():
    """src/main/res as aapt takes it. This aapt has no 'navigation' resource type: the graphs go in as xml
    resources (NavInflater reads them with getXml), and R.navigation names the same ids."""
    res = os.path.join(TARGET, "res")
    shutil.rmtree(res, ignore_errors=True)
    shutil.copytree(os.path.join(ROOT, "src", "main", "res"), res,
                    ignore=lambda folder, names: ["navigation"] if folder.endswith("main/res") else [])
    navigation = os.path.join(ROOT, "src", "main", "res", "navigation")
    if os.path.isdir(navigation):
        shutil.copytree(navigation, os.path.join(res, "xml"), dirs_exist_ok=True)
    # This aapt reads an @id/ that is defined further down the file as missing.
    for folder, _, files in os.walk(res):
        for f in files:
            if f.endswith(".xml"):
                path = os.path.join(folder, f)
                with open(path, encoding="utf-8") as fh:
                    text = fh.read()
                with open(path, "w", encoding="utf-8") as fh:
                    fh.write(text.replace('"@id/', '"@+id/'))
    return res


def run_aapt():
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    app_package = manifest_package(manifest)
    libraries = library_resources()
    packages = sorted((imported_r_packages() | {p for p, _ in libraries}) - {app_package})
    os.makedirs(GEN_R, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK, "-J", GEN_R, "-F", os.path.join(TARGET, "app-res.apk"),
           "--extra-packages", ":".join(packages), "-S", app_resources()]
    for _, res in libraries:
        cmd += ["-S", res]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    navigation = os.path.join(ROOT, "src", "main", "res", "navigation")
    if os.path.isdir(navigation):
        graphs = {f[:-4] for f in os.listdir(navigation) if f.endswith(".xml")}
        for folder, _, files in os.walk(GEN_R):
            if "R.java" in files:
                add_navigation_class(os.path.join(folder, "R.java"), graphs)
    for folder, _, files in os.walk(GEN_R):
        if "R.java" in files:
            add_lstar(os.path.join(folder, "R.java"))
    # Robolectric reads the compiled resources and the manifest from here.
    config = os.path.join(CLASSES, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
                % (os.path.join(TARGET, "app-res.apk"), manifest, app_package))


# android:lStar (API 31). The lines naming it are left out of the libraries' resources (UNREADABLE), but
# core's ColorStateListInflaterCompat reads R.styleable.ColorStateListItem_android_lStar whenever it
# inflates a colour state list (a FloatingActionButton's tint, say): the attribute goes back into that
# styleable here, in id order, with the later indices shifted. Likewise android:ttcIndex and
# android:fontVariationSettings in FontFamilyFont, which core's FontResourcesParserCompat reads for every <font> of a
# font family resource (Compose text in such a family stopped with a NoSuchFieldError).
LSTAR = "0x01010647"
LEFT_OUT = [("ColorStateListItem", "lStar", LSTAR), ("FontFamilyFont", "ttcIndex", "0x0101056f"),
            ("FontFamilyFont", "fontVariationSettings", "0x01010570")]


def add_lstar(r_java):
    with open(r_java, encoding="utf-8") as f:
        text = f.read()
    for styleable, attr, attr_id in LEFT_OUT:
        array = re.search(r"public static final int\[\] %s = \{([^}]*)\};" % styleable, text)
        if not array or "%s_android_%s " % (styleable, attr) in text:
            continue
        ids = sorted([v.strip() for v in array.group(1).split(",") if v.strip()] + [attr_id], key=lambda v: int(v, 16))
        index = ids.index(attr_id)
        text = (text[:array.start()] + "public static final int[] %s = {\n            " % styleable + ", ".join(ids)
                + "\n        };\n        public static final int %s_android_%s = %d;" % (styleable, attr, index)
                + text[array.end():])
        text = re.sub(r"(public static final int %s_(?!android_%s )\w+ = )(\d+);" % (styleable, attr),
                      lambda m: m.group(1) + str(int(m.group(2)) + (1 if int(m.group(2)) >= index else 0)) + ";", text)
    with open(r_java, "w", encoding="utf-8") as f:
        f.write(text)


def add_navigation_class(r_java, graphs):
    with open(r_java, encoding="utf-8") as f:
        text = f.read()
    block = re.search(r"public static final class xml \{(.*?)\n    \}", text, re.S)
    if not block:
        return
    ids = re.findall(r"public static final int (\w+)=(0x[0-9a-f]+);", block.group(1))
    fields = "".join("        public static final int %s=%s;\n" % (n, v) for n, v in ids if n in graphs)
    text = text.replace("    public static final class xml {",
                        "    public static final class navigation {\n" + fields + "    }\n    public static final class xml {", 1)
    with open(r_java, "w", encoding="utf-8") as f:
        f.write(text)


def copy_sources():
    excluded = set()
    if os.path.exists(EXCLUDED_LIST):
        with open(EXCLUDED_LIST, encoding="utf-8") as f:
            excluded = {l.strip() for l in f if l.strip() and not l.startswith("#")}
    if os.path.isdir(INCLUDED):
        shutil.rmtree(INCLUDED)
    for folder, _, files in os.walk(SRC):
        for f in files:
            rel = os.path.relpath(os.path.join(folder, f), SRC)
            if rel in excluded:
                continue
            dest = os.path.join(INCLUDED, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(os.path.join(folder, f), dest)


if __name__ == "__main__":
    unpack_aars()
    unpack_classes()
    run_aapt()
    copy_sources()
