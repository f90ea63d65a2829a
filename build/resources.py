#!/usr/bin/env python3
"""Build step run by Maven in generate-sources: puts the AndroidX / Material AAR classes on the
class path and links the app's resources with Debian's aapt (v1).

- every AAR copied to target/aars is unzipped; its classes.jar and libs/*.jar go to target/classes
- AAR res written for aapt2 is rewritten for aapt v1
- aapt makes R for com.dalmeza (inner classes non-final) and the resource apk Robolectric loads;
  each library package gets a small R whose inner classes extend com.dalmeza.R's
- com/android/tools/test_config.properties tells Robolectric where manifest and resources are
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.dalmeza"


def unpack(aar, dest, classes):
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    jars = [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar"))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    if n.endswith("/") or n == "META-INF/MANIFEST.MF":
                        continue
                    out = os.path.join(classes, n)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, "wb") as f:
                        f.write(z.read(n))


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x0101\w+ android:attr/(\w+)", out))


def fix_res(res, known, macros):
    for d in list(os.listdir(res)):
        m = re.search(r"-v(\d+)", d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res, d))
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                     r'<item type="dimen" name="\1" format="fraction">\2</item>', new)
        new = re.sub(r'<attr [^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), new)
        new = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar"/>', new)
        new = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                     lambda m: m.group(0) if m.group(1) in known else "", new)
        new = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else "", new)
        new = re.sub(r'\s*<macro name="[^"]*">[^<]*</macro>', "", new)
        new = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), new)
        if "/layout" in path or "/xml" in path or "/menu" in path:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def main():
    classes = os.path.join(T, "classes")
    unpacked = os.path.join(T, "aar-unpacked")
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(unpacked, ignore_errors=True)
    shutil.rmtree(gen, ignore_errors=True)
    shutil.rmtree(os.path.join(T, "src"), ignore_errors=True)  # refilled from src/main/java minus the excludes
    os.makedirs(gen)
    libs = []
    for aar in sorted(glob.glob(os.path.join(T, "aars", "*.aar"))):
        dest = os.path.join(unpacked, os.path.basename(aar)[:-4])
        unpack(aar, dest, classes)
        libs.append(dest)
    known = framework_attrs()
    macros = {}
    for lib in libs:
        for path in glob.glob(os.path.join(lib, "res", "values*", "*.xml")):
            with open(path, encoding="utf-8") as f:
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()))
    extra = os.path.join(T, "aapt-extra-res")
    os.makedirs(os.path.join(extra, "values"), exist_ok=True)
    with open(os.path.join(extra, "values", "attrs.xml"), "w") as f:
        f.write('<resources><attr name="android_lStar" format="float"/></resources>\n')
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M",
           os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for lib in libs:
        res = os.path.join(lib, "res")
        if os.path.isdir(res):
            fix_res(res, known, macros)
            cmd += ["-S", res]
    cmd += ["-S", extra, "-J", gen, "-F", os.path.join(T, "resources.ap_")]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        return 1
    rjava = os.path.join(gen, *PACKAGE.split("."), "R.java")
    with open(rjava, encoding="utf-8") as f:
        text = f.read()
    text = text.replace("public static final class", "public static class")
    with open(rjava, "w", encoding="utf-8") as f:
        f.write(text)
    types = set(re.findall(r"public static class (\w+)", text))
    for lib in libs:
        rtxt = os.path.join(lib, "R.txt")
        manifest = os.path.join(lib, "AndroidManifest.xml")
        if not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0 or not os.path.exists(manifest):
            continue
        with open(manifest, encoding="utf-8") as f:
            pkg = re.search(r'package="([^"]+)"', f.read()).group(1)
        if pkg == PACKAGE:
            continue
        with open(rtxt, encoding="utf-8") as f:
            used = sorted({line.split()[1] for line in f if line.strip()} & types)
        out = os.path.join(gen, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(out), exist_ok=True)
        body = "".join(f"    public static final class {t} extends {PACKAGE}.R.{t} {{}}\n" for t in used)
        with open(out, "w", encoding="utf-8") as f:
            f.write(f"package {pkg};\n\npublic final class R {{\n{body}}}\n")
    cfg = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n"
                f"android_resource_apk={T}/resources.ap_\nandroid_custom_package={PACKAGE}\n")
    return 0


if __name__ == "__main__":
    sys.exit(main())
