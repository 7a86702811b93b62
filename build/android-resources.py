#!/usr/bin/env python3
"""Android resources for the Maven build, run by pom.xml before compiling.

For every AAR that Maven copied to target/aars it unpacks the classes onto the class path
(target/classes) and prepares its res/ for Debian's aapt 1, which knows an older resource
format than the current AARs use. One aapt run over src/main/res and the libraries' res
then makes the resources apk and the R classes: the app's, and one per library package
with just the symbols that the library's own R.txt names. Last it writes Robolectric's
com/android/tools/test_config.properties onto the test class path.

Usage: android-resources.py <project dir> <build dir>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.welvino.passvault"

project, target = sys.argv[1], sys.argv[2]
aars = os.path.join(target, "aars")
work = os.path.join(target, "aar-unpacked")
classes = os.path.join(target, "classes")
r_src = os.path.join(target, "generated-sources", "r")
apk = os.path.join(target, "resources.ap_")
manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")


def prepare_values(text, macros):
    # <id name="x"/> value tags are newer than aapt 1
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r"<macro\s+name=\"([^\"]+)\">(.*?)</macro>\s*", "", text, flags=re.S)
    # attributes newer than the API 29 framework become app attributes under the same R name
    text = re.sub(r"<attr name=\"android:(lStar)\"\s*/>", r'<attr name="android_\1"/>', text)
    text = re.sub(r"<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", r'<attr name="\1"', text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    # constraintlayout declares the same attribute twice in one styleable
    def dedupe(m):
        seen, lines = set(), []
        for line in m.group(0).split("\n"):
            a = re.search(r"<attr name=\"([^\"]+)\"[^>]*/>", line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            lines.append(line)
        return "\n".join(lines)
    text = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, text, flags=re.S)
    return expand_macros(text, macros)


def expand_macros(text, macros):
    return re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)


def prepare_res(src, dst, macros):
    for folder in sorted(os.listdir(src)):
        v = re.search(r"-v(\d+)$", folder)
        if v and int(v.group(1)) >= 30:
            continue
        out = os.path.join(dst, folder)
        os.makedirs(out, exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            if not name.endswith(".xml"):
                shutil.copy(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            if folder.startswith("values"):
                text = prepare_values(text, macros)
            else:
                text = expand_macros(text, macros)
                text = text.replace('android:lStar=', 'app:lStar=') if 'xmlns:app=' in text else \
                    re.sub(r'\s*android:lStar="[^"]*"', "", text)
                if folder.startswith("layout"):
                    text = re.sub(r'"@id/', '"@+id/', text)
            open(os.path.join(out, name), "w", encoding="utf-8").write(text)


def main():
    if os.path.isdir(work):
        shutil.rmtree(work)
    os.makedirs(work)
    os.makedirs(classes, exist_ok=True)
    libraries = []  # (package, res dir or None, R.txt names)
    for aar in sorted(os.listdir(aars)):
        if not aar.endswith(".aar"):
            continue
        name = aar[:-4]
        dest = os.path.join(work, name)
        with zipfile.ZipFile(os.path.join(aars, aar)) as z:
            z.extractall(dest)
        jars = [os.path.join(dest, "classes.jar")]
        libs = os.path.join(dest, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for entry in z.namelist():
                        if entry.endswith(".class") or entry.endswith(".kotlin_module"):
                            z.extract(entry, classes)
        package = re.search(r'package="([^"]+)"', open(os.path.join(dest, "AndroidManifest.xml")).read()).group(1)
        symbols = []
        rtxt = os.path.join(dest, "R.txt")
        if os.path.exists(rtxt):
            symbols = [l.split()[1:3] for l in open(rtxt) if l.strip()]
        res = os.path.join(dest, "res")
        libraries.append((package, res if os.path.isdir(res) and os.listdir(res) else None, symbols))

    macros = {}
    for _, res, _ in libraries:
        if not res:
            continue
        for folder in os.listdir(res):
            if folder.startswith("values"):
                for name in os.listdir(os.path.join(res, folder)):
                    text = open(os.path.join(res, folder, name), encoding="utf-8").read()
                    for m in re.finditer(r"<macro\s+name=\"([^\"]+)\">(.*?)</macro>", text, flags=re.S):
                        macros[m.group(1)] = m.group(2).strip()

    compat = os.path.join(work, "res-compat", "values")
    os.makedirs(compat)
    with open(os.path.join(compat, "attrs.xml"), "w") as f:
        f.write('<resources><attr name="android_lStar" format="float"/></resources>\n')
    res_dirs = [os.path.join(project, "src", "main", "res"), os.path.dirname(compat)]
    for package, res, _ in libraries:
        if res:
            dst = os.path.join(work, "res-" + package + "-" + str(len(res_dirs)))
            prepare_res(res, dst, macros)
            res_dirs.append(dst)

    if os.path.isdir(r_src):
        shutil.rmtree(r_src)
    os.makedirs(r_src)
    symbols_dir = os.path.join(work, "symbols")
    os.makedirs(symbols_dir)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK, "-J", r_src, "-F", apk,
           "--output-text-symbols", symbols_dir]
    for d in res_dirs:
        cmd += ["-S", d]
    subprocess.run(cmd, check=True)

    # R of each library: its own symbols, with the ids of this build
    table = {}
    for line in open(os.path.join(symbols_dir, "R.txt")):
        parts = line.split(None, 3)
        table[(parts[1], parts[2])] = line.rstrip("\n")
    for package, _, symbols in libraries:
        wanted = [(t, n) for t, n in symbols if (t, n) in table]
        if not wanted or package == APP_PACKAGE:
            continue
        by_type = {}
        for t, n in wanted:
            by_type.setdefault(t, []).append(table[(t, n)])
        out = ["package %s;" % package, "public final class R {"]
        for t in sorted(by_type):
            out.append("  public static final class %s {" % t)
            for line in by_type[t]:
                kind, _, name, value = line.split(None, 3)
                if kind == "int[]":
                    out.append("    public static final int[] %s = %s;" % (name, value))
                else:
                    out.append("    public static int %s = %s;" % (name, value))
            out.append("  }")
        out.append("}")
        path = os.path.join(r_src, *package.split("."))
        os.makedirs(path, exist_ok=True)
        open(os.path.join(path, "R.java"), "w").write("\n".join(out) + "\n")

    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


main()
