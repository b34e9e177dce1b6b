#!/usr/bin/env python3
"""Write res/values/public.xml pinning every id of the given committed R.java files.

usage: gen_public_xml.py [OUT.xml --r R.java [--r R.java ...] --res DIR [--res DIR ...]]
With no arguments (run from the project folder after one `mvn generate-sources`): the committed R files,
src/main/res and the unpacked AARs' res, into src/main/res/values/public.xml.
A non-id resource that no res dir holds yet is not pinned (aapt refuses a pin without its resource).
Field names in R.java replace '.' by '_' (styles: AppTheme_NoActionBar is AppTheme.NoActionBar);
the real names are looked up in the res dirs. styleable classes are skipped (they hold no ids of their own).
"""
import argparse, os, re, sys, glob
import xml.etree.ElementTree as ET

ap = argparse.ArgumentParser()
ap.add_argument('out', nargs='?', default='src/main/res/values/public.xml'); ap.add_argument('--r', action='append')
ap.add_argument('--res', action='append')
a = ap.parse_args()
a.r = a.r or ['src/main/java/in/dalmevia/users/legalupdates/R.java', 'src/main/java/androidx/cardview/R.java',
              'src/main/java/androidx/recyclerview/R.java']
a.res = a.res or ['src/main/res'] + sorted(glob.glob('target/aar/*/res'))

real = {}   # (type, mangled) -> set(real names)
values_ids = set()   # ids defined in a values file (need no <item type="id"> of ours)
def add(t, n): real.setdefault((t, n.replace('.', '_').replace('-', '_')), set()).add(n)
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'bool': 'bool',
              'integer': 'integer', 'string-array': 'array', 'integer-array': 'array', 'array': 'array',
              'plurals': 'plurals', 'attr': 'attr', 'declare-styleable': None, 'id': 'id', 'drawable': 'drawable',
              'fraction': 'fraction'}
for res in a.res:
    for d in sorted(os.listdir(res)):
        t = d.split('-')[0]
        for f in sorted(glob.glob(os.path.join(res, d, '*'))):
            if os.path.abspath(f) == os.path.abspath(a.out): continue   # our own previous output
            if t == 'values':
                try: root = ET.parse(f).getroot()
                except ET.ParseError as e: sys.exit(f'{f}: {e}')
                for el in root:
                    n = el.get('name')
                    if n is None: continue
                    if el.tag == 'item':
                        add(el.get('type'), n)
                        if el.get('type') == 'id': values_ids.add(n)
                    elif el.tag == 'declare-styleable':
                        for at in el.findall('attr'):
                            if not at.get('name', '').startswith('android:'): add('attr', at.get('name'))
                    elif el.tag in VALUE_TAGS and VALUE_TAGS[el.tag]: add(VALUE_TAGS[el.tag], n)
            else:
                add(t, os.path.basename(f).split('.')[0])
                if f.endswith('.xml'):   # @+id/ declared in layouts and menus
                    for m in re.finditer(r'"@\+id/([A-Za-z0-9_.]+)"', open(f, encoding='utf-8').read()):
                        add('id', m.group(1))

pins, problems, missing = {}, [], []
for rf in a.r:
    cur = None
    for line in open(rf, encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m: cur = m.group(1); continue
        m = re.search(r'public static int (\w+)\s*=\s*(?:\(int\))?\s*(0x[0-9a-fA-F]{8})\s*;', line)
        if not m or cur == 'styleable': continue
        field, rid = m.group(1), m.group(2).lower()
        names = real.get((cur, field))
        if not names:
            if cur == 'id': names = {field}    # ids need no definition elsewhere: public.xml + ids.xml define them
            else: missing.append(f'{cur}/{field}'); continue
        if len(names) > 1: problems.append(f'{cur}/{field}: ambiguous {sorted(names)}'); continue
        name = names.pop(); names.add(name)
        key = (cur, name)
        if key in pins and pins[key] != rid: problems.append(f'{cur}/{name}: {pins[key]} vs {rid} in {rf}')
        pins[key] = rid
# aapt1 insists that type slot 0x01, if used, holds attr ("First type is not attr!"). The committed
# R puts attr at 0x04, so 0x01 must stay empty: pin every other type present to a slot of its own,
# as aapt2 numbered them in the original build where the R files show it, else to a free slot.
PREFERRED = {'animator': 0x02, 'bool': 0x05, 'integer': 0x0b, 'interpolator': 0x0c, 'anim': 0x0e,
             'plurals': 0x11, 'raw': 0x12, 'xml': 0x15}
used = {int(v[4:6], 16) for v in pins.values()}
pinned_types = {t for (t, n) in pins}
present = {}
for (t, mangled), names in real.items():
    present.setdefault(t, set()).update(names)
nxt = 0x16
for t in sorted(present):
    if t in pinned_types or t is None: continue
    slot = PREFERRED.get(t)
    if slot is None or slot in used:
        while nxt in used: nxt += 1
        slot = nxt
    used.add(slot)
    pins[(t, sorted(present[t])[0])] = '0x7f%02x0000' % slot
byid = {}
for k, v in pins.items():
    if v in byid and byid[v] != k: problems.append(f'{v} given to both {byid[v]} and {k}')
    byid[v] = k
if problems:
    print('\n'.join(problems), file=sys.stderr); sys.exit(1)
with open(a.out, 'w', encoding='utf-8') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- generated by gen_public_xml.py from the committed R.java files -->\n<resources>\n')
    # aapt1 checks <public> before it reads the layouts' @+id: define those ids here
    for (t, n), rid in sorted(pins.items(), key=lambda kv: kv[1]):
        if t == 'id' and n not in values_ids:
            o.write(f'    <item type="id" name="{n}"/>\n')
    for (t, n), rid in sorted(pins.items(), key=lambda kv: kv[1]):
        o.write(f'    <public type="{t}" name="{n}" id="{rid}"/>\n')
    o.write('</resources>\n')
print(f'{len(pins)} ids pinned -> {a.out}; {len(missing)} resources of the R files not in res/ yet')
