#!/bin/sh
# The README's start command. Robolectric draws the screenshot with its native graphics, which it
# ships for Linux on x86_64 only; elsewhere the app runs the same and the screenshot stays blank.
set -e
sh tools/packages.sh
MODE=
[ "$(uname -m)" = x86_64 ] && MODE=-Drobolectric.graphicsMode=NATIVE
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false $MODE
