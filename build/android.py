#!/usr/bin/env python3
"""Does the Android part of the Maven build that Maven itself can't do.

Maven puts no AAR on a class path: this unpacks every AAR that the build copied (the project's own
and its dependencies'), puts their classes where kotlinc, kapt, javac and Robolectric see them, then
links the project's manifest with the AARs' resources through Debian's aapt, so that the libraries'
R classes exist and Robolectric gets the manifest and resources (test_config.properties).

Usage: android.py TARGET_DIR FRAMEWORK_RES_APK
"""
import os, re, shutil, subprocess, sys, zipfile


def unzip(source, dest, keep=lambda name: True):
    with zipfile.ZipFile(source) as z:
        for name in z.namelist():
            if keep(name) and not name.endswith("/"):
                path = os.path.join(dest, name)
                if not os.path.exists(path):
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with z.open(name) as src, open(path, "wb") as out:
                        shutil.copyfileobj(src, out)


LATER_ATTRIBUTES = ["lStar"]


def fix(path):
    """Rewrites what Debian's aapt (API 29) can't read: <id> tags and attributes of later APIs."""
    if not path.endswith(".xml"):
        return
    text = open(path, encoding="utf-8").read()
    fixed = re.sub(r"<id ", '<item type="id" ', text)
    for attr in LATER_ATTRIBUTES:
        fixed = re.sub(rf'<attr name="android:{attr}"\s*/>|android:{attr}="[^"]*"', "", fixed)
    if fixed != text:
        open(path, "w", encoding="utf-8").write(fixed)


def main(target, framework):
    files, unpacked = os.path.join(target, "aar-files"), os.path.join(target, "aar")
    classes = os.path.join(target, "classes")
    resources, packages = [], []
    for aar in sorted(os.listdir(files)):
        home = os.path.join(unpacked, aar[:-4])
        if not os.path.isdir(home):
            unzip(os.path.join(files, aar), home)
            for folder, _, names in os.walk(os.path.join(home, "res")):
                for name in names:
                    fix(os.path.join(folder, name))
        libs = os.path.join(home, "libs")
        jars = [os.path.join("libs", j) for j in sorted(os.listdir(libs))] if os.path.isdir(libs) else []
        for jar in ["classes.jar"] + jars:
            if os.path.isfile(os.path.join(home, jar)):
                unzip(os.path.join(home, jar), classes, lambda n: not n.startswith("META-INF/"))
        res = os.path.join(home, "res")
        if os.path.isdir(res) and os.listdir(res):
            resources.append(res)
            manifest = open(os.path.join(home, "AndroidManifest.xml"), encoding="utf-8").read()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    manifest = os.path.abspath("src/main/AndroidManifest.xml")
    apk, gen = os.path.join(target, "resources.ap_"), os.path.join(target, "generated-sources", "r")
    os.makedirs(gen, exist_ok=True)
    command = ["aapt", "package", "-f", "--auto-add-overlay", "--non-constant-id", "-M", manifest,
               "-I", framework, "-F", apk, "-J", gen]
    for res in resources:
        command += ["-S", res]
    subprocess.run(command, check=True)
    # Debian's aapt writes one R.java with no package folders: each library gets its own copy.
    r_class = open(os.path.join(gen, "R.java"), encoding="utf-8").read()
    os.remove(os.path.join(gen, "R.java"))
    for package in set(packages):
        folder = os.path.join(gen, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as out:
            out.write(re.sub(r"(?m)^package [\w.]+;", f"package {package};", r_class, count=1))
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as out:
        out.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={os.path.abspath(apk)}\n")


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
