#!/usr/bin/env python3
"""Developer tool: brings into the build every `pending…` file of build/left-out.txt that compiles.

Takes all pending files in, compiles, and puts back each pending file that has an error, until the
build compiles (each round one `mvn -o compile`). Files already in the build are never put back;
if only they have errors, the tried files of their folders are put back, else half of the rest. Usage: python3 build/bring-in.py [path-prefix ...]
(only pending files under those prefixes are tried).
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "build", "left-out.txt")
ERROR = re.compile(r"\[ERROR\] (?:file://)?(?:/\S*?/src/main/java/|/\S*?/target/src-build/)(\S+?\.(?:kt|java))[:\[]")


def load():
    with open(LIST) as f:
        return [line.rstrip("\n") for line in f]


def save(lines):
    with open(LIST, "w") as f:
        f.write("".join(line + "\n" for line in lines))


def main(prefixes):
    original = load()
    tried = {l.split("\t")[0] for l in original
             if l.split("\t", 1)[-1].startswith(("pending", "mended")) and (not prefixes or l.startswith(tuple(prefixes)))}
    out = set()
    while True:
        save([l for l in original if l.split("\t")[0] not in tried or l.split("\t")[0] in out])
        r = subprocess.run(["mvn", "-B", "-o", "compile"], cwd=ROOT, capture_output=True, text=True)
        if r.returncode == 0:
            print(f"brought in {len(tried - out)} of {len(tried)} files")
            return 0
        bad = set(ERROR.findall(r.stdout))
        new = (bad & tried) - out
        if not new:
            # Only files already in the build have errors: put back the tried files of their
            # folders, else half of those still in.
            folders = {os.path.dirname(b) for b in bad}
            left = sorted(tried - out)
            new = {t for t in left if os.path.dirname(t) in folders} or set(left[len(left) // 2:])
        print(f"round: {len(new)} files put back", flush=True)
        if not new:
            sys.stdout.write("\n".join(l for l in r.stdout.splitlines() if "[ERROR]" in l)[:5000])
            save(original)
            return 1
        out |= new


if __name__ == "__main__":
    sys.exit(main(sys.argv[1:]))
