@echo off
cd /d "VAR_PROJECTROOT"
"VAR_MPLABXROOT\..\gnuBins\GnuWin32\bin\make.exe" || exit /b 1
"VAR_MPLABXROOT\..\mplab_ipe\ipecmd.exe" -VAR_DEVICE -TVAR_TOOL -F"VAR_PROJECTROOTVAR_HEXFILE" -M -OL
