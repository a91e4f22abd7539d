#!/bin/bash
# Builds the host stand-ins of the native libraries in stubs/native (see the comment at the top of
# each .c file) into target/native, which the tests put on java.library.path.
set -euo pipefail
cd "$(dirname "$0")/.."
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p target/native
for lib in bhBodyComposition bh1BodyComposition; do
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "target/native/lib$lib.so" \
    stubs/native/bhBodyComposition.c -lm
done
